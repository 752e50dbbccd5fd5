package garlera.applications.allmakers;

import garlera.applications.office.planmaker.R;

/**
 * The app's drawables under the names that the shared code uses.
 */
public class Drawables
{
    public static final int dialogIcon = R.drawable.dialog_icon;
    public static final int downloadOk = R.drawable.download_ok;
    public static final int downloadFailed = R.drawable.download_failed;
}
