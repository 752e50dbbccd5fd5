/*
 * Base activity. In onCreate it registers itself as AppUtils' current activity, builds the
 * subclass's engine class, fills the icon map, and on a first start checks the device's ABIs. The
 * order matters: AppUtils.activity is set before createMainClass and checkCpu, so anything they
 * reach through AppUtils, such as preferences and dialogs, sees this instance. Subclasses supply
 * file types, icons and the engine class through the abstract methods.
 */
package garlera.applications.allmakers;

import android.os.Build;
import android.os.Bundle;
import android.view.Menu;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import app.dialogs.NoneArmCpuDialog;

/**
 * The base of each app's activity: the app names itself, its file types and icons, and its
 * engine class, and this class starts them in that order.
 */
public abstract class GarleRaActivity extends FragmentActivity
{
    /**
     * Also names the private preferences file AppUtils opens.
     */
    public String appName;
    public String appShortName;
    public String libDataValue;
    /**
     * The fatal CPU test expects this to be true after the dialog shows.
     */
    public boolean exitPending;
    /**
     * Static, so the type picked in the chooser outlives the instance; clicking item 2 leaves 2
     * here.
     */
    public static int selectedTypeIndex;

    /**
     * The engine class that createMainClass made.
     */
    public MainGarleRaClass mainClass;

    /**
     * File icons by extension, filled by addFileIcons.
     */
    public final HashMap fileIcons = new HashMap();

    public abstract String[][] getFileTypes();

    public abstract void addFileIcons(HashMap lib);

    public abstract MainGarleRaClass createMainClass();

    /**
     * Shortcut to the resources' string arrays.
     */
    public String[] getStringArray(int id)
    {
        return getResources().getStringArray(id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come first, before anything below that reaches AppUtils.
        AppUtils.activity = this;
        mainClass = createMainClass();
        addFileIcons(fileIcons);
        // A recreated activity gets its CPU dialog back from the fragment manager.
        if (savedInstanceState == null)
            checkCpu();
    }

    /**
     * The engine is built for ARM: without an ARM ABI the app can't run, and where ARM is only
     * emulated the user is warned unless they asked not to be.
     */
    private void checkCpu()
    {
        // Any ABI starting with "arm" counts: {"x86_64", "arm64-v8a"} sets this to true.
        boolean armListed = false;
        for (String abi : Build.SUPPORTED_ABIS)
        {
            armListed |= abi.startsWith("arm");
        }
        if (!armListed)
        {
            // true asks for the fatal form of the dialog.
            NoneArmCpuDialog.show(true);
        }
        else if (!Build.SUPPORTED_ABIS[0].startsWith("arm")
                && !AppUtils.preferences().getBoolean("DO_NOT_SHOW_NO_ARM_CPU", false))
        {
            NoneArmCpuDialog.show(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.options, menu);
        return true;
    }
}
