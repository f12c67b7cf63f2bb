/*
 * Holds only an empty Listener interface that declares no callbacks.
 */
package app.ui.menu;

public class FavoriteMenu {
    public interface Listener {
    }
}
