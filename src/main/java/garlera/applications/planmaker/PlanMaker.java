/*
 * Sets up the spreadsheet app's activity. It sets the app names and key, loads the native library
 * named in resources, and reads three values from it before the base onCreate runs. It routes
 * options-menu clicks through a shared handler and supplies the save file types, the file-manager
 * icons and the main class.
 */
package garlera.applications.planmaker;

import android.os.Bundle;
import android.view.MenuItem;

import java.util.HashMap;

import s2.AppConfig;

import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.office.planmaker.R;
import v2.PlanMakerMainClass;
import w2.OptionsMenuHandler;

public class PlanMaker extends GarleRaActivity
{

    public PlanMaker()
    {
        appName = "planmaker";
        appShortName = "pm";
        AppConfig.appKey = "qle1cmxjuetrmyx";
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        // The library must be loaded before libGetDirectCData is called, and these static fields
        // are filled before super.onCreate runs.
        System.loadLibrary(getResources().getString(R.string.app_lib));
        MainGarleRaClass.buildType = MainGarleRaClass.libGetDirectCData(0);
        MainGarleRaClass.debugFlags = MainGarleRaClass.libGetDirectCData(1);
        libDataValue = String.valueOf(MainGarleRaClass.libGetDirectCData(2));
        MainGarleRaClass.apc = new OptionsMenuHandler();

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The shared handler gets the first chance; items it does not handle fall back to the
        // default activity handling.
        if (MainGarleRaClass.apc.handleOptionsItem(item))
            return true;
        else
            return super.onOptionsItemSelected(item);
    }


    @Override
    public String[][] getFileTypes()
    {
        // Each entry pairs a description with an extension; the two older Excel formats share
        // .xls.
        return new String[][]{{"PlanMaker document", ".pmdx"},
                {"Excel 2007-2013 document", ".xlsx"},
                {"Excel 97/2000/XP/2003 document", ".xls"},
                {"Excel 5.0/7.0 document", ".xls"},
                {"PDF file", ".pdf"}};
    }

    @Override
    public void addFileIcons(HashMap lib)
    {
        // All keys are extensions except pmlib; the raw HashMap accepts any key and value types.
        lib.put(".pmd", getResources().getDrawable(R.drawable.manager_pmd));
        lib.put("pmlib", getResources().getDrawable(R.drawable.manager_pmddoc));
        lib.put(".xls", getResources().getDrawable(R.drawable.manager_pmdexcel));
    }

    @Override
    public MainGarleRaClass createMainClass()
    {
        return new PlanMakerMainClass();
    }


}
