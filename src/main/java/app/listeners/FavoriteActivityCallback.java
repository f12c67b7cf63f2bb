/*
 * Holds the favorites activity for the menu's listener interface and overrides no methods of its
 * own.
 */
package app.listeners;

import app.ui.menu.FavoriteMenu;
import com.welvelia.ruentranslator.activity.FavoriteActivity;

public final class FavoriteActivityCallback implements FavoriteMenu.Listener {
    public final FavoriteActivity activity;

    public FavoriteActivityCallback(FavoriteActivity activity) {
        this.activity = activity;
    }
}
