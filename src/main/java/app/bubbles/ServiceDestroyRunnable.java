/*
 * Runs on service teardown and removes each overlay window only if it is attached.
 */
package app.bubbles;

import com.welvelia.ruentranslator.bubble.BubblesService;

/** Removes the bubble and trash windows when the service is destroyed. */
public final class ServiceDestroyRunnable implements Runnable {
    public final BubblesService service;

    public ServiceDestroyRunnable(BubblesService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Each view is removed in its own try block, so a failure on the bubble still lets the
        // trash go. The attached check skips a view that was never added.
        try {
            if (service.bubbleLayout != null && service.bubbleLayout.isAttachedToWindow()) {
                service.getWindowManager().removeView(service.bubbleLayout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (service.trashView != null && service.trashView.isAttachedToWindow()) {
                service.getWindowManager().removeView(service.trashView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
