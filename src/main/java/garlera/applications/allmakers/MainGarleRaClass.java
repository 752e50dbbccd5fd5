/*
 * Java side of the native engine: native entry points plus static state shared by every instance.
 * libCommand and libDialogClosed are package-private, so only this package, through
 * EngineCommands, passes Bundles to the engine. endit closes the app through the activity AppUtils
 * holds.
 */
package garlera.applications.allmakers;

import android.os.Bundle;

import w2.OptionsMenuHandler;

/**
 * The Java side of the app's native engine.
 */
public class MainGarleRaClass
{
    /**
     * Static, so one value per process, shared by all subclasses.
     */
    public static int buildType;
    public static int debugFlags;
    public static OptionsMenuHandler apc;

    /**
     * Reads one value of the engine: 0 the build type, 1 the debug flags, 2 the data value.
     */
    public static native int libGetDirectCData(int which);

    static native void libCommand(int command, Bundle values);

    static native void libDialogClosed(Bundle values, boolean cancelled);

    /**
     * Ends the app by finishing the current activity and its task.
     */
    public static void endit(int status, int reason)
    {
        // Acts on whichever activity was created last, and also removes its task from recents.
        AppUtils.getActivity().finishAndRemoveTask();
    }
}
