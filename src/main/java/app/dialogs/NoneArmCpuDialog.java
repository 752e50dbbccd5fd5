/*
 * Shows a message dialog about the CPU in either a fatal or a warning form, chosen by the noArmCpu
 * flag. show() stores the flag both in the field and in the fragment arguments, and onCreateDialog
 * reads it back from the arguments before onCreateView builds the view. In the warning form, a
 * checkbox writes the "DO_NOT_SHOW_NO_ARM_CPU" preference. In the fatal form, the checkbox is
 * hidden, the activity is marked exitPending, and OK calls MainGarleRaClass.endit(0, 75) after
 * dismissing.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.MainGarleRaClass;
import garlera.applications.allmakers.R;

public class NoneArmCpuDialog extends androidx.fragment.app.DialogFragment {

    /**
     * An empty arguments bundle is set here so show() can put the flag into it and onCreateDialog
     * can read it without a null check.
     */
    public static NoneArmCpuDialog create() {
        NoneArmCpuDialog dialog = new NoneArmCpuDialog();
        dialog.setArguments(new Bundle());
        return dialog;
    }

    public static void show(boolean noArmCpu) {
        NoneArmCpuDialog dialog = create();
        if (dialog != null) {
            // Kept in the arguments too, so a dialog recreated by the fragment manager reads it
            // back in onCreateDialog and stays fatal.
            dialog.noArmCpu = noArmCpu;
            dialog.getArguments().putBoolean("noArmCpu", noArmCpu);
            dialog.show(AppUtils.getActivity().getSupportFragmentManager(), "DialogNoneArmCpu");
        }
    }

    public NoneArmCpuDialog() {
        noArmCpu = false;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Overwrites the field from the arguments; if the key is missing, getBoolean returns false
        // and the warning form is shown.
        noArmCpu = getArguments().getBoolean("noArmCpu");
        return super.onCreateDialog(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle(R.string.noArmCpuTitle);
        View window = inflater.inflate(R.layout.dialog_none_arm_cpu, container, false);
        // Each view lookup is checked for null; if the message, the checkbox or the button is
        // missing, the method falls through and returns null, so no content view is used.
        if (window != null) {
            TextView message = window.findViewById(R.id.message);
            if (message != null) {
                if (noArmCpu) {
                    message.setText(R.string.noArmCpuFatal);
                } else {
                    message.setText(R.string.noArmCpuWarning);
                }
                CheckBox dontShowAgain = window.findViewById(R.id.dontShowAgain);
                if (dontShowAgain != null) {
                    if (noArmCpu) {
                        // The fatal case shows no opt-out at all.
                        dontShowAgain.setVisibility(View.GONE);
                    } else {
                        dontShowAgain.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                // Each check or uncheck writes the matching value, so the stored
                                // preference follows the checkbox's last state.
                                if (isChecked) {
                                    AppUtils.putBoolean("DO_NOT_SHOW_NO_ARM_CPU", true);
                                } else {
                                    AppUtils.putBoolean("DO_NOT_SHOW_NO_ARM_CPU", false);
                                }
                            }
                        });
                    }
                    Button button = window.findViewById(R.id.okButton);
                    if (button != null) {
                        button.setText(R.string.okButtonText);
                        button.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                dismiss();
                                // Only the fatal form ends the app, and only after the dialog is
                                // dismissed.
                                if (noArmCpu) {
                                    MainGarleRaClass.endit(0, 75);
                                }
                            }
                        });
                        if (noArmCpu) {
                            // Marked as soon as the fatal view is built, before OK is pressed.
                            AppUtils.getActivity().exitPending = true;
                        }
                        return window;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Starts false from the constructor; it is set by show() and reloaded from the arguments in
     * onCreateDialog.
     */
    private boolean noArmCpu;
}
