/*
 * Stores the inverse of the show-again checkbox as the ShowDownload preference.
 */
package app.ui.dialog;

import android.widget.CompoundButton;

import app.util.PreferenceHelper;

public final class ShowAgainCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final ConfirmDialog dialog;

    public ShowAgainCheckListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Example: checking the box saves ShowDownload as false, and unchecking it saves true.
        PreferenceHelper.putBoolean(dialog.context, "ShowDownload", !isChecked);
    }
}
