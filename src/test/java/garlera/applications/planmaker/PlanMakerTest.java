/*
 * Starts the PlanMaker activity fully through Robolectric and checks the static globals and icon
 * table present after startup. It then checks how options menu items are handled.
 */
package garlera.applications.planmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.R;
import garlera.applications.allmakers.MainGarleRaClass;
import v2.PlanMakerMainClass;

@RunWith(RobolectricTestRunner.class)
public class PlanMakerTest
{
    @Test
    public void startsWithTheEngineValuesAndItsIcons()
    {
        PlanMaker activity = Robolectric.buildActivity(PlanMaker.class).setup().get();

        // These assertions read static state on AppUtils and MainGarleRaClass, which the test
        // expects to have been set by the time setup returns.
        assertEquals(activity, AppUtils.getActivity());
        assertEquals(0, MainGarleRaClass.buildType);
        assertEquals(0, MainGarleRaClass.debugFlags);
        assertEquals("1", activity.libDataValue);
        assertNotNull(MainGarleRaClass.apc);
        assertTrue(activity.mainClass instanceof PlanMakerMainClass);
        // Exactly three icon keys are expected, and "pmlib" is looked up without a leading dot,
        // unlike the other two.
        assertEquals(3, activity.fileIcons.size());
        assertNotNull(activity.fileIcons.get(".pmd"));
        assertNotNull(activity.fileIcons.get("pmlib"));
        assertNotNull(activity.fileIcons.get(".xls"));
    }

    @Test
    public void dictionariesItemShowsItsDialogAndAnUnknownItemIsLeftToTheDefault()
    {
        PlanMaker activity = Robolectric.buildActivity(PlanMaker.class).setup().get();

        assertTrue(shadowOf(activity).clickMenuItem(R.id.menuDictionaries));
        // The dialog is added by a fragment transaction that commits on the main looper, so it can
        // be found only after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment dialog = activity.getSupportFragmentManager().findFragmentByTag("DialogGetLanguage");
        assertNotNull(dialog);
        assertTrue(dialog.isAdded());

        // An id the activity doesn't handle returns false, and no type chooser dialog appears even
        // after the looper has run.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.copy)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("DialogTypeChooser"));
    }
}
