/*
 * Static helpers that all act through one activity reference, which GarleRaActivity.onCreate sets
 * to each new instance. Toasts, preferences, dialog builders and temp files therefore use
 * whichever activity was created last. Any call before the first onCreate finds the field null.
 * Preferences live in a private SharedPreferences file named after the activity's appName.
 */
package garlera.applications.allmakers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class AppUtils
{
    /**
     * Package-private so only code in this package, namely GarleRaActivity.onCreate, assigns it.
     */
    static GarleRaActivity activity;

    /**
     * Returns the activity that was created last.
     */
    public static GarleRaActivity getActivity()
    {
        return activity;
    }

    public static void showMessage(String message)
    {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    static SharedPreferences preferences()
    {
        // Named by appName, so each app keeps its own store; putBoolean and checkCpu's getBoolean
        // share it.
        return activity.getSharedPreferences(activity.appName, Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value)
    {
        // apply writes to disk in the background, but the new value is readable from memory at
        // once.
        preferences().edit().putBoolean(key, value).apply();
    }

    public static AlertDialog.Builder createDialogBuilder(boolean cancelable)
    {
        return new AlertDialog.Builder(activity).setCancelable(cancelable);
    }

    /**
     * Makes a new empty file in the activity's cache dir.
     */
    public static File createTempFile(String suffix, String prefix) throws IOException
    {
        // The parameters here are suffix then prefix, the reverse of File.createTempFile; the
        // prefix must be at least three characters.
        return File.createTempFile(prefix, suffix, activity.getCacheDir());
    }
}
