/*
 * A ListView that lets a row be dragged sideways. Once the row is released far or fast enough, it
 * animates off screen and its position is reported to a RemoveListener. dispatchTouchEvent records
 * the touched row and decides whether a move is a horizontal swipe. onTouchEvent then scrolls that
 * row's content and picks an end animation on release. The Scroller drives that animation through
 * computeScroll, which resets the row and calls the listener when it finishes. Both touch methods
 * share one velocity tracker, which is freed on release.
 */
package garlera.applications.filemanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.Scroller;

public class ScrollItemListView extends ListView
{
    /**
     * Set in dispatchTouchEvent once a move qualifies as a swipe, and cleared on release in
     * onTouchEvent.
     */
    private boolean isSwiping = false;
    private Scroller scroller;
    private int touchSlop;
    /**
     * A third of this width is the distance threshold on release, and the full width is where an
     * end animation stops.
     */
    private int screenWidth;
    /**
     * Adapter position under the last accepted ACTION_DOWN, or INVALID_POSITION.
     */
    private int touchedPosition;
    private View touchedView;
    /**
     * Starts at the down point; onTouchEvent moves it to each new X, so scrollBy gets deltas per
     * event.
     */
    private int downX;
    private int downY;
    private VelocityTracker velocityTracker;
    /**
     * Direction of the last end animation, passed to the listener when that animation completes.
     */
    private SwipeDirection swipeDirection;
    private RemoveListener removeListener;

    /**
     * This enum specifies the swipe direction of the ListItem
     */
    public enum SwipeDirection
    {
        RIGHT,
        LEFT
    }

    public interface RemoveListener
    {
        void removeItem(SwipeDirection direction, int position);
    }

    /**
     * Must be set before any swipe animation finishes, because computeScroll throws
     * NullPointerException without a listener.
     */
    public void setRemoveListener(RemoveListener removeListener)
    {
        this.removeListener = removeListener;
    }

    public ScrollItemListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public ScrollItemListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    //获取该手势的速度对象
    private void trackVelocity(MotionEvent event)
    {
        // The same tracker keeps collecting events until recycleVelocityTracker frees it.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker()
    {
        if (velocityTracker != null)
        {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * When the swipe is released, the scrolled width decides whether the item
     * is animated off the screen or scrolled back to its place.
     */
    private void snapToNearestItem()
    {
        // On a 1080-pixel screen the threshold is 360. A scrollX of 400 flies left, -400 flies
        // right, and 200 snaps back to 0.
        if (touchedView.getScrollX() >= screenWidth / 3)
        {
            animateToLeft();
        }
        else if (touchedView.getScrollX() <= -screenWidth / 3)
        {
            animateToRight();
        }
        else
            touchedView.scrollTo(0, 0);
    }

    private void animateToLeft()
    {
        swipeDirection = SwipeDirection.LEFT;
        // Ends at scrollX equal to screenWidth, with a duration in ms equal to the distance: from
        // scrollX 400 on a 1080 screen, dx is 680 over 680 ms.
        int dx = screenWidth - touchedView.getScrollX();
        scroller.startScroll(touchedView.getScrollX(), 0, dx, 0, Math.abs(dx));
        postInvalidate();
    }

    private void animateToRight()
    {
        swipeDirection = SwipeDirection.RIGHT;
        // Ends at scrollX -screenWidth: from scrollX -400 on a 1080 screen, dx is 680, so the
        // scroll moves by -680 over 680 ms.
        int dx = screenWidth + touchedView.getScrollX();
        scroller.startScroll(touchedView.getScrollX(), 0, -dx, 0, Math.abs(dx));
        postInvalidate();
    }

    /**
     * Returns the current velocity of the gesture along the X axis.
     * @return the X velocity in pixels per second
     */
    private int getScrollVelocity()
    {
        // computeCurrentVelocity must run before getXVelocity returns fresh values; a positive
        // result means the finger moves right.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    @Override
    public void computeScroll()
    {
        // computeScrollOffset is still true on the step that finishes the animation, so the final
        // position is applied before isFinished triggers removal.
        if (scroller.computeScrollOffset())
        {
            touchedView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();

            if (scroller.isFinished())
            {
                if (removeListener == null)
                    throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");
                // The row's content goes back to 0, so its recycled view shows the next item.
                touchedView.scrollTo(0, 0);
                removeListener.removeItem(swipeDirection, touchedPosition);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        switch (ev.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                trackVelocity(ev);
                // A down during a running end animation is passed on without replacing
                // touchedView, which the animation still moves.
                if (!scroller.isFinished())
                    return super.dispatchTouchEvent(ev);
                downX = (int) ev.getX();
                downY = (int) ev.getY();

                touchedPosition = pointToPosition(downX, downY);

                if (touchedPosition == ListView.INVALID_POSITION)
                    return super.dispatchTouchEvent(ev);

                // getChildAt counts only the visible children, so the adapter position is offset
                // by the first visible one.
                touchedView = getChildAt(touchedPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                int xVelocity = Math.abs(getScrollVelocity());
                // A move counts as a swipe if the X speed is over 600 px/s, or if X has passed the
                // touch slop while Y stays within it. The && binds tighter than ||.
                if (xVelocity > 600 || Math.abs(ev.getX() - downX) > touchSlop && Math.abs(ev.getY() - downY) < touchSlop)
                {
                    isSwiping = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // onTouchEvent reads the release velocity first, so the tracker goes after it.
                boolean handled = super.dispatchTouchEvent(ev);
                recycleVelocityTracker();
                return handled;
            default:
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Until a swipe is detected, events keep the normal list behaviour, such as vertical
        // scrolling and clicks.
        if (!isSwiping || touchedPosition == ListView.INVALID_POSITION)
        {
            return super.onTouchEvent(ev);
        }

        trackVelocity(ev);

        int action = ev.getAction();
        int x = (int) ev.getX();

        switch (action)
        {
            case MotionEvent.ACTION_MOVE:
                // dx is positive when the finger moves left, so the content follows the finger.
                int dx = downX - x;
                downX = x;
                touchedView.scrollBy(dx, 0);
                break;
            case MotionEvent.ACTION_UP:
                int touchVelocity = getScrollVelocity();
                // Speed wins over distance: faster than 600 px/s rightward flies right and
                // leftward flies left, whatever the scrolled width.
                if (touchVelocity > 600)
                    animateToRight();
                else if (touchVelocity < -600)
                    animateToLeft();
                else
                    snapToNearestItem();

                // This leaves the field null, so the later recycle in dispatchTouchEvent does
                // nothing.
                recycleVelocityTracker();

                isSwiping = false;
                break;
        }
        return true;
    }


}
