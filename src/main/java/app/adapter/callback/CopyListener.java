/*
 * Callback through which ResultAdapter hands a row's text to be copied.
 */
package app.adapter.callback;

/**
 * Told when a result row's copy button is pressed.
 */
public interface CopyListener {
    void onCopy(String text);
}
