/*
 * Closes the LimitDialog it was built with; LimitDialog attaches it to its close image.
 */
package app.ui.dialog;

import android.view.View;

public final class LimitDialogCloseListener implements View.OnClickListener {
    public final LimitDialog dialog;

    public LimitDialogCloseListener(LimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
