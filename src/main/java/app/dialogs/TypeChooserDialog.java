/*
 * Lists the activity's file types and works in one of two modes set by the static pendingIntent:
 * open when it is null, save when an intent was given. In open mode, a pick sends the type index
 * to the engine through closeDialog. In save mode, a temp file is created and its path and the
 * index are sent as command 1109. Both modes first store the index in
 * GarleRaActivity.selectedTypeIndex. Because pendingIntent is static and set just before showing,
 * onCreateDialog uses the mode of the latest show() call.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.EngineCommands;
import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.R;

public class TypeChooserDialog extends androidx.fragment.app.DialogFragment {
    /**
     * Only whether this is null is read in this class; it selects the mode, the title and the Back
     * behaviour.
     */
    private static Intent pendingIntent;

    public static TypeChooserDialog create() {
        TypeChooserDialog dialog = new TypeChooserDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public static void show() {
        TypeChooserDialog dialog = create();
        // Cleared so that an earlier save request cannot leave this dialog in save mode.
        pendingIntent = null;
        dialog.show(AppUtils.getActivity().getSupportFragmentManager(), "DialogTypeChooser");
    }

    /**
     * Shows the dialog for a pending save request: the chosen type is saved through a temp file.
     */
    public static void show(Intent intent) {
        TypeChooserDialog dialog = create();
        pendingIntent = intent;
        dialog.show(AppUtils.getActivity().getSupportFragmentManager(), "DialogTypeChooser");
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final String[][] typeStrings = AppUtils.getActivity().getFileTypes();
        Vector<String> options = new Vector<>();
        // Each entry needs at least two strings, and the label is "first (second)"; for example,
        // {"A", "b"} becomes "A (b)".
        for (String[] pair : typeStrings) {
            options.add(pair[0] + " (" + pair[1] + ")");
        }
        // Item order matches typeStrings, so the clicked position `which` is also the type's index
        // there.
        final String[] optionArray = options.toArray(new String[options.size()]);
        int title = pendingIntent == null ? R.string.chooseFileType : R.string.chooseSaveType;
        Dialog dialog = AppUtils.createDialogBuilder(false).setIcon(R.drawable.dialog_icon).setTitle(title).setItems(optionArray, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stored before the mode branch, so the index is recorded in both modes.
                GarleRaActivity.selectedTypeIndex = which;
                if (pendingIntent != null) {
                    Log.d("SAF", "ask c part to save file. type=" + which);
                    try {
                        EngineCommands.sender.begin();
                        // Its absolute path is sent as "SAFFilename"; if creating it throws, a
                        // message is shown and command 1109 is not sent.
                        File filename = AppUtils.createTempFile(null, "tempfilename");
                        EngineCommands.sender.putString("SAFFilename", filename.getAbsolutePath());
                        EngineCommands.sender.putInt("typeindex", which);
                        EngineCommands.sender.sendCommand(1109);
                        EngineCommands.sender.end();
                    } catch (IOException e) {
                        AppUtils.showMessage("failed to create tempfile.");
                    }
                } else {
                    EngineCommands.sender.begin();
                    EngineCommands.sender.putInt("typeindex", which);
                    // Open mode reports the pick as a close with no dialog and false, while Back
                    // below passes the dialog and true.
                    EngineCommands.sender.closeDialog(null, false);
                    EngineCommands.sender.end();
                }
            }
        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // For Back and Escape, every path returns false, so
                // default key handling still runs. Only the open path reports the cancel.
                if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                    // In save mode, Back sends nothing to the engine.
                    if (pendingIntent != null) {
                        return false;
                    }
                    EngineCommands.sender.begin();
                    EngineCommands.sender.closeDialog(dialog, true);
                    EngineCommands.sender.end();
                    return false;
                }
                return false;
            }
        }).create();
        // Touching outside does not dismiss the dialog, so it closes through an item pick or a
        // key.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
