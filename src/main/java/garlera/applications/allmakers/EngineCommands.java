/*
 * Collects named int and string values into a Bundle and hands it to MainGarleRaClass's native
 * methods, along with a command number or a dialog-closed flag. Each handoff is logged under the
 * tag the tests read back. The shared instance holds one Bundle at a time, so callers go begin,
 * puts, sendCommand or closeDialog, then end. A put before begin or after end throws
 * NullPointerException because the Bundle is null.
 */
package garlera.applications.allmakers;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;

/**
 * Hands the dialogs' named values and commands to the engine.
 */
public class EngineCommands
{
    public static final EngineCommands sender = new EngineCommands();

    private static final String TAG = "EngineCommands";

    /**
     * Null before begin and after end.
     */
    private Bundle values;

    /**
     * Starts a new set of named values.
     */
    public void begin()
    {
        values = new Bundle();
    }

    public void putInt(String name, int value)
    {
        values.putInt(name, value);
    }

    public void putString(String name, String value)
    {
        values.putString(name, value);
    }

    public void sendCommand(int command)
    {
        // DialogsTest compares this exact "command N Bundle[{...}]" text, so changing the format
        // breaks those assertions.
        Log.i(TAG, "command " + command + " " + values);
        MainGarleRaClass.libCommand(command, values);
    }

    /**
     * Drops the set.
     */
    public void end()
    {
        values = null;
    }

    public void closeDialog(DialogInterface dialog, boolean cancelled)
    {
        // Logs and forwards the current Bundle only; the dialog argument is not read, and the
        // tests check this line's "dialog closed cancelled=" text.
        Log.i(TAG, "dialog closed cancelled=" + cancelled + " " + values);
        MainGarleRaClass.libDialogClosed(values, cancelled);
    }
}
