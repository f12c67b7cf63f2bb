/*
 * Holds the window manager and the layout params a floating view is shown with, so code that
 * attaches, moves or removes the view can read them from it. Both start null and change only
 * through the setters.
 */
package app.bubbles;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowManager;
import android.widget.FrameLayout;

/** Overlay view that knows its WindowManager and window params. */
public class BubbleBaseLayout extends FrameLayout {
    private WindowManager windowManager;
    private WindowManager.LayoutParams viewParams;

    public BubbleBaseLayout(Context context) {
        super(context);
    }

    public BubbleBaseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setWindowManager(WindowManager windowManager) {
        this.windowManager = windowManager;
    }

    public WindowManager getWindowManager() {
        return windowManager;
    }

    public void setViewParams(WindowManager.LayoutParams viewParams) {
        this.viewParams = viewParams;
    }

    public WindowManager.LayoutParams getViewParams() {
        return viewParams;
    }
}
