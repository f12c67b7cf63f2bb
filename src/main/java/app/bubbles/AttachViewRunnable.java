/*
 * Adds an overlay view to the service's window manager with the params stored on the view, so
 * setViewParams must be called before this runs.
 */
package app.bubbles;

import com.welvelia.ruentranslator.bubble.BubblesService;

public final class AttachViewRunnable implements Runnable {
    public final BubblesService service;
    public final BubbleBaseLayout view;

    public AttachViewRunnable(BubblesService service, BubbleBaseLayout view) {
        this.service = service;
        this.view = view;
    }

    @Override
    public final void run() {
        service.getWindowManager().addView(view, view.getViewParams());
    }
}
