/*
 * Starts the remove-ads screen for a result so its outcome comes back to MainActivity.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.RemoveAdsActivity;

/**
 * The drawer header's remove-ads entry; MainActivity handles the 2001 result.
 */
public final class RemoveAdsClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public RemoveAdsClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(activity, RemoveAdsActivity.class), 2001);
    }
}
