/*
 * Dialog button handler that closes the remove-ads screen by finishing its activity, whatever
 * button it is attached to.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.activity.RemoveAdsActivity;

public final class RemoveAdsCloseListener implements DialogInterface.OnClickListener {
    public final RemoveAdsActivity activity;

    public RemoveAdsCloseListener(RemoveAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
