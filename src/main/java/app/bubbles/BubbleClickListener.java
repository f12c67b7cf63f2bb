/*
 * Responds to a bubble tap by building a TaskDialog on the service and showing it as a system
 * overlay window.
 */
package app.bubbles;

import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.welvelia.ruentranslator.bubble.BubbleLayout;
import com.welvelia.ruentranslator.bubble.BubblesService;
import com.welvelia.ruentranslator.util.TaskDialog;

/** Opens the translation dialog over other apps when the bubble is tapped. */
public final class BubbleClickListener implements BubbleLayout.OnBubbleClickListener {
    public final BubblesService service;

    public BubbleClickListener(BubblesService service) {
        this.service = service;
    }

    @Override
    public final void onBubbleClick(BubbleLayout bubble) {
        TaskDialog dialog = new TaskDialog(service);
        Window window = dialog.getWindow();
        if (window != null) {
            // A dialog created from a service has no activity window to sit on, so it needs an
            // overlay window type: TYPE_APPLICATION_OVERLAY from Android O on, where apps can no
            // longer use TYPE_PHONE for this.
            window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }
}
