/*
 * Moves an overlay bubble window by dragging and turns a short touch into a click. On ACTION_DOWN
 * it records the raw finger position and the window's x and y. Once the finger passes the touch
 * slop, each move shifts the window params by the finger's offset, pushes them to the window
 * manager and tells the coordinator. On release, an unmoved touch goes to performClick and so to
 * the click listener. Otherwise the coordinator's notifyBubbleRelease result decides, and if it is
 * false and wall sticking is on, the bubble snaps to the nearer screen edge.
 */
package com.welvelia.ruentranslator.bubble;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import app.bubbles.BubbleBaseLayout;
import app.bubbles.BubblesLayoutCoordinator;

/** Draggable floating bubble; a tap opens the listener, a drop on the trash stops the service. */
public class BubbleLayout extends BubbleBaseLayout {

    public interface OnBubbleClickListener {
        void onBubbleClick(BubbleLayout bubble);
    }

    private OnBubbleClickListener onBubbleClickListener;
    private BubblesLayoutCoordinator layoutCoordinator;
    private boolean shouldStickToWall;
    /**
     * Distance in pixels a finger may travel and still count as a tap, taken from the system
     * configuration for this context.
     */
    private final int touchSlop;
    private float initialTouchX;
    private float initialTouchY;
    private int initialX;
    private int initialY;
    /**
     * Once set by a move past the slop, this stays true until the next ACTION_DOWN, so drifting
     * back near the start point can't turn the drag into a click.
     */
    private boolean moved;

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnBubbleClickListener(OnBubbleClickListener listener) {
        onBubbleClickListener = listener;
    }

    public void setShouldStickToWall(boolean shouldStick) {
        shouldStickToWall = shouldStick;
    }

    public void setLayoutCoordinator(BubblesLayoutCoordinator layoutCoordinator) {
        this.layoutCoordinator = layoutCoordinator;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (onBubbleClickListener != null) {
            onBubbleClickListener.onBubbleClick(this);
        }
        // Reports the click as handled whether or not a listener is set.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without window params there is nothing to move, so the default view handling applies.
        WindowManager.LayoutParams params = getViewParams();
        if (params == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                initialTouchX = event.getRawX();
                initialTouchY = event.getRawY();
                initialX = params.x;
                initialY = params.y;
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - initialTouchX;
                float dy = event.getRawY() - initialTouchY;
                // Small jitters are ignored. With a slop of 16, an offset of (10, 5) leaves the
                // window where it is, while (20, 5) moves it the full 20 pixels at once, not just
                // the 4 beyond the slop.
                if (!moved && Math.abs(dx) < touchSlop && Math.abs(dy) < touchSlop) {
                    break;
                }
                moved = true;
                // The offset is always measured from the down-time positions rather than added up
                // per event, so the int truncation can't accumulate drift.
                params.x = initialX + (int) dx;
                params.y = initialY + (int) dy;
                updateLayout();
                if (layoutCoordinator != null) {
                    layoutCoordinator.notifyBubblePositionChanged(this);
                }
                break;
            case MotionEvent.ACTION_UP:
                // The slop is checked again here because a quick tap may deliver no MOVE event at
                // all.
                if (!moved && Math.abs(event.getRawX() - initialTouchX) < touchSlop
                        && Math.abs(event.getRawY() - initialTouchY) < touchSlop) {
                    performClick();
                    break;
                }
                boolean trashed = layoutCoordinator != null
                        && layoutCoordinator.notifyBubbleRelease(this);
                if (!trashed && shouldStickToWall) {
                    // Jump to whichever side of the screen is nearer.
                    int screenWidth = getResources().getDisplayMetrics().widthPixels;
                    // Compares the bubble's centre with the screen's centre. With a width of 1080
                    // and a bubble 100 wide, x=400 gives 450 < 540, so x becomes 0; x=600 gives
                    // 650, so x becomes 980.
                    boolean left = params.x + getWidth() / 2 < screenWidth / 2;
                    params.x = left ? 0 : screenWidth - getWidth();
                    updateLayout();
                }
                break;
            default:
                break;
        }
        // Consumes every event, so this view keeps getting the MOVE and UP that follow a DOWN.
        return true;
    }

    private void updateLayout() {
        // Before a window manager exists, position changes stay in the params only.
        if (getWindowManager() == null) {
            return;
        }
        try {
            getWindowManager().updateViewLayout(this, getViewParams());
        } catch (IllegalArgumentException e) {
            // Not attached (yet); nothing to move.
        }
    }
}
