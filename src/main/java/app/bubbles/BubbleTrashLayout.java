/*
 * Gives the trash overlay its own type; it adds nothing to BubbleBaseLayout.
 */
package app.bubbles;

import android.content.Context;

/** Full-screen overlay holding the trash target. */
public class BubbleTrashLayout extends BubbleBaseLayout {

    public BubbleTrashLayout(Context context) {
        super(context);
    }
}
