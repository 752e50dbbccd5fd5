/*
 * Drives a four-row ScrollItemListView with synthetic drags and checks what its remove listener
 * reports. layOut builds and lays out a fresh list for each test. swipe plays one gesture on a row
 * and runs the main looper. The tests then read the entries collected in told and the dragged
 * row's scroll offset.
 */
package garlera.applications.filemanager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScrollItemListViewTest
{
    private final List<String> told = new ArrayList<>();
    private ScrollItemListView list;
    private int width;

    @Before
    public void layOut()
    {
        Application app = RuntimeEnvironment.getApplication();
        width = app.getResources().getDisplayMetrics().widthPixels;
        list = new ScrollItemListView(app, null);
        list.setAdapter(new ArrayAdapter<>(app, android.R.layout.simple_list_item_1, new String[]{"a", "b", "c", "d"}));
        list.setRemoveListener((direction, position) -> told.add(direction + " " + position));
        // Exact measure and layout are what create the row views; before them the list has no
        // children, so getChildAt in swipe would have nothing to return.
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, 800);
    }

    /**
     * Drags the row by the distance in ten moves stepMillis apart, releases it and runs the
     * animation to its end.
     */
    private View swipe(int row, int distance, int stepMillis)
    {
        View child = list.getChildAt(row);
        int x = width / 2;
        int y = child.getTop() + child.getHeight() / 2;
        long start = SystemClock.uptimeMillis();
        // Step 0 is DOWN, steps 1 to 10 each move a further tenth of the distance, and step 11 is
        // UP at the full distance, since min caps the offset at ten tenths. At 100 ms a step the
        // gesture lasts 1100 ms; at 5 ms it lasts only 55 ms.
        for (int step = 0; step <= 11; step++)
        {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(start, start + step * stepMillis, action, x + distance * Math.min(step, 10) / 10, y, 0);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // computeScroll is called by hand because no draw pass runs under this test, and a draw
        // pass is what normally calls it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.computeScroll();
        return child;
    }

    @Test
    public void aLongDragRemovesTheRowInItsDirection()
    {
        View row = swipe(1, -width / 2, 100);
        // Child index and reported position agree because the list is at its top, so child 1 is
        // adapter position 1; a negative distance is a leftward drag.
        assertEquals(List.of("LEFT 1"), told);
        assertEquals(0, row.getScrollX());
        swipe(2, width / 2, 100);
        assertEquals(List.of("LEFT 1", "RIGHT 2"), told);
    }

    @Test
    public void aShortDragSnapsBack()
    {
        // A fifth of the width over 1100 ms is both too short and too slow, so nothing is removed
        // and the row settles back at offset zero.
        View row = swipe(1, -width / 5, 100);
        assertEquals(List.of(), told);
        assertEquals(0, row.getScrollX());
    }

    @Test
    public void aFastShortFlingRemovesTheRow()
    {
        // This is the same distance as the snap-back test, about twenty times faster (55 ms
        // against 1100 ms), so speed alone makes it a removal.
        swipe(1, -width / 5, 5);
        assertEquals(List.of("LEFT 1"), told);
    }
}
