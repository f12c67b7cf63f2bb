/*
 * Holds the history activity for the menu's listener interface and overrides no methods of its
 * own.
 */
package app.listeners;

import app.ui.menu.HistoryMenu;
import com.welvelia.ruentranslator.activity.HistoryActivity;

public final class HistoryActivityCallback implements HistoryMenu.Listener {
    public final HistoryActivity activity;

    public HistoryActivityCallback(HistoryActivity activity) {
        this.activity = activity;
    }
}
