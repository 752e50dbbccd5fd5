/*
 * Robolectric tests that drive the PlanMaker activity through its options menu and its first-start
 * CPU check. Dialogs are checked by title and message. The values handed to the engine are checked
 * by reading back the EngineCommands log. The CPU dialog is checked for both emulated and absent
 * ARM. launch and lastLog are also used by GetLanguageDialogTest.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;

import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.R;
import garlera.applications.planmaker.PlanMaker;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest
{
    /**
     * setup runs create, start and resume; idling the main looper then runs posted work such as
     * the fragment transaction that shows the CPU dialog.
     */
    static PlanMaker launch()
    {
        PlanMaker activity = Robolectric.buildActivity(PlanMaker.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static String lastLog()
    {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EngineCommands");
        // Fails with IndexOutOfBoundsException if nothing has been logged under the tag yet.
        return logs.get(logs.size() - 1).msg;
    }

    private static AlertDialog chooseFrom(PlanMaker activity, int menuItem)
    {
        // Routes through the activity's item handling; idling lets the dialog show before it is
        // fetched.
        shadowOf(activity).clickMenuItem(menuItem);
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void openingATypeReportsTheChoiceAndBackReportsACancel()
    {
        PlanMaker activity = launch();
        AlertDialog dialog = chooseFrom(activity, R.id.menuOpen);
        assertEquals(activity.getString(R.string.chooseFileType), shadowOf(dialog).getTitle().toString());
        // Picking item 2 must store index 2 and report it with cancelled=false.
        shadowOf(dialog).clickOnItem(2);
        assertEquals(2, GarleRaActivity.selectedTypeIndex);
        assertEquals("dialog closed cancelled=false Bundle[{typeindex=2}]", lastLog());

        dialog = chooseFrom(activity, R.id.menuOpen);
        // Back cancels, and the log shows an empty Bundle with cancelled=true.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("dialog closed cancelled=true Bundle[{}]", lastLog());
    }

    @Test
    public void savingATypeSendsATempFileAndTheChoice()
    {
        PlanMaker activity = launch();
        AlertDialog dialog = chooseFrom(activity, R.id.menuSaveAs);
        assertEquals(activity.getString(R.string.chooseSaveType), shadowOf(dialog).getTitle().toString());
        shadowOf(dialog).clickOnItem(1);
        // The save flow makes its temp file in the cache dir with the prefix "tempfilename", via
        // AppUtils.createTempFile.
        File[] files = activity.getCacheDir().listFiles((dir, name) -> name.startsWith("tempfilename"));
        assertEquals(1, files.length);
        // The Bundle carries the temp file's full path and the picked index 1.
        assertEquals("command 1109 Bundle[{SAFFilename=" + files[0].getAbsolutePath() + ", typeindex=1}]", lastLog());
    }

    private static View cpuDialogView(PlanMaker activity)
    {
        // Null when no CPU dialog was shown.
        NoneArmCpuDialog dialog = (NoneArmCpuDialog) activity.getSupportFragmentManager().findFragmentByTag("DialogNoneArmCpu");
        return dialog == null ? null : dialog.requireView();
    }

    @Test
    public void emulatedArmWarnsUntilTheBoxIsTicked()
    {
        // x86_64 preferred with ARM listed is the emulated case, which gets the warning.
        ShadowBuild.setSupportedAbis(new String[]{"x86_64", "arm64-v8a"});
        View view = cpuDialogView(launch());
        assertEquals(view.getContext().getString(R.string.noArmCpuWarning), ((TextView) view.findViewById(R.id.message)).getText().toString());
        ((CheckBox) view.findViewById(R.id.dontShowAgain)).setChecked(true);
        // The second launch shows no dialog, which relies on the tick having stored the flag
        // checkCpu reads.
        assertNull(cpuDialogView(launch()));
    }

    @Test
    public void noArmAtAllIsFatalAndOkEndsTheApp()
    {
        // No ARM ABI at all is the fatal case.
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        PlanMaker activity = launch();
        View view = cpuDialogView(activity);
        assertEquals(activity.getString(R.string.noArmCpuFatal), ((TextView) view.findViewById(R.id.message)).getText().toString());
        // The fatal form offers no opt-out.
        assertEquals(View.GONE, view.findViewById(R.id.dontShowAgain).getVisibility());
        assertTrue(activity.exitPending);
        // The app keeps running until OK is pressed.
        assertFalse(activity.isFinishing());
        view.findViewById(R.id.okButton).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFatalCaseStaysFatalWhenRecreated()
    {
        ShadowBuild.setSupportedAbis(new String[]{"x86_64"});
        ActivityController<PlanMaker> controller = Robolectric.buildActivity(PlanMaker.class).setup();
        // recreate hands over saved state, so checkCpu is skipped and the restored dialog must be
        // the only fragment and still in its fatal form.
        PlanMaker activity = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        View view = cpuDialogView(activity);
        assertEquals(activity.getString(R.string.noArmCpuFatal), ((TextView) view.findViewById(R.id.message)).getText().toString());
        assertTrue(activity.exitPending);
    }
}
