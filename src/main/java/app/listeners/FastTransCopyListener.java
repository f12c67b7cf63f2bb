/*
 * Copies text handed in by an adapter to the system clipboard and confirms the copy with a short
 * toast.
 */
package app.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.adapter.callback.CopyListener;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.FastTransActivity;

public final class FastTransCopyListener implements CopyListener {
    public final FastTransActivity activity;

    public FastTransCopyListener(FastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCopy(String copiedText) {
        try {
            // Empty text does nothing; null text throws here and is caught below, so no toast
            // appears.
            if (!copiedText.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copiedText);
                // The toast follows setPrimaryClip only when the clipboard service is available;
                // "label" is just the clip's description.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);

                    Toast.makeText(activity, activity.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }
}
