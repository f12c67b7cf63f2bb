/*
 * Holds only an empty Listener interface that declares no callbacks.
 */
package app.ui.menu;

public class HistoryMenu {
    public interface Listener {
    }
}
