/*
 * Supplies the app-specific parts of a notification alarm: an intent aimed at this class, small
 * and large icon resources, and the app number 2.
 */
package garlera.applications.planmaker;

import android.content.Context;
import android.content.Intent;

import garlera.applications.allmakers.NotificationAlarmClass;
import garlera.applications.office.planmaker.R;

public class PlanMakerAlarmClass extends NotificationAlarmClass
    {

    @Override
    public Intent getAlarmIntent(Context context)
    {
        // The intent's component is this class itself.
        return new Intent(context, PlanMakerAlarmClass.class);
    }

    @Override
    public int getSmallIconId()
    {
        return R.drawable.pmalpha;
    }


    @Override
    public int getLargeIconId()
    {
        return R.mipmap.pmadapt;
    }

    @Override
    public int getAppNumber()
    {
        return 2;
    }


    }
