/*
 * Handles the remove-ads button of LimitDialog by closing the dialog and starting
 * RemoveAdsActivity for a result.
 */
package app.ui.dialog;

import android.content.Intent;
import android.view.View;

import app.listeners.MainLimitDialogListener;

import com.welvelia.ruentranslator.activity.RemoveAdsActivity;

public final class RemoveAdsClickListener implements View.OnClickListener {
    public final LimitDialog dialog;

    public RemoveAdsClickListener(LimitDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
        LimitDialog.LimitDialogListener listener = dialog.listener;
        if (listener != null) {
            // The listener must be a MainLimitDialogListener, which supplies the activity that
            // starts the screen and receives its result.
            MainLimitDialogListener mainListener = (MainLimitDialogListener) listener;
            Intent intent = new Intent(mainListener.activity, RemoveAdsActivity.class);
            // Request code 2001 lets that activity's result callback tell this launch apart.
            mainListener.activity.startActivityForResult(intent, 2001);
        }
    }
}
