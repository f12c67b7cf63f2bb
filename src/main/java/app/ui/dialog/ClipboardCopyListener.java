/*
 * Copies a given string to the system clipboard through the context held by a TaskDialog, then
 * shows a short copied toast.
 */
package app.ui.dialog;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import app.adapter.callback.CopyListener;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.util.TaskDialog;

public final class ClipboardCopyListener implements CopyListener {
    public final TaskDialog taskDialog;

    public ClipboardCopyListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onCopy(String str) {
        try {
            // Empty strings are skipped entirely, so nothing is copied and no toast appears.
            if (!str.isEmpty()) {
                ClipboardManager clipboard = (ClipboardManager) taskDialog.context.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData data = ClipData.newPlainText("label", str);
                // getSystemService can return null, and then the copy and the toast are both
                // skipped.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(data);
                    Context context = taskDialog.context;
                    Toast.makeText(context, context.getString(R.string.copied), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            // Any failure is only printed and never reaches the caller, including the exception a
            // null str throws on isEmpty.
            e.printStackTrace();
        }
    }
}
