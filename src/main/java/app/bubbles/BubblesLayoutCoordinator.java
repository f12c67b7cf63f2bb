/*
 * Coordinates a dragged bubble with the trash overlay. Movement makes the trash visible. Release
 * hides it and checks whether the bubble's center lies inside the trash image, and stops the
 * service if it does. The fields are set by whoever builds it; Builder fills in only the service.
 */
package app.bubbles;

import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvelia.ruentranslator.bubble.BubbleLayout;
import com.welvelia.ruentranslator.bubble.BubblesService;

/** Shows the trash while a bubble is dragged and stops the service when it is dropped on it. */
public class BubblesLayoutCoordinator {
    public WindowManager windowManager;
    public BubbleTrashLayout trashView;
    public BubblesService service;

    public void notifyBubblePositionChanged(BubbleLayout bubble) {
        if (trashView != null) {
            trashView.setVisibility(View.VISIBLE);
        }
    }

    /** Returns true when the bubble was dropped on the trash. */
    public boolean notifyBubbleRelease(BubbleLayout bubble) {
        if (trashView == null) {
            return false;
        }
        trashView.setVisibility(View.GONE);
        // With no trash content or no bubble params there is nothing to hit-test, so the drop
        // counts as a miss.
        if (trashView.getChildCount() == 0 || bubble.getViewParams() == null) {
            return false;
        }
        // The inflated layout root wraps the trash image; descend to the image itself.
        View target = trashView.getChildAt(0);
        while (target instanceof ViewGroup && ((ViewGroup) target).getChildCount() > 0) {
            target = ((ViewGroup) target).getChildAt(0);
        }
        int[] loc = new int[2];
        target.getLocationOnScreen(loc);
        // The bubble's position comes from its window params, and adding half its size gives its
        // center; e.g. x 100 and width 60 give cx 130. The center is then compared with the
        // target's on-screen bounds, edges included.
        int cx = bubble.getViewParams().x + bubble.getWidth() / 2;
        int cy = bubble.getViewParams().y + bubble.getHeight() / 2;
        if (cx >= loc[0] && cx <= loc[0] + target.getWidth()
                && cy >= loc[1] && cy <= loc[1] + target.getHeight()) {
            service.stopService();
            return true;
        }
        return false;
    }

    public static class Builder {
        public BubblesLayoutCoordinator coordinator;

        public Builder(BubblesService service) {
            coordinator = new BubblesLayoutCoordinator();
            coordinator.service = service;
        }
    }
}
