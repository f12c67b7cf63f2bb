/*
 * Shows a failed translation on the TaskDialog's context, preferring the exception's own message.
 */
package app.ui.dialog;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.util.TaskDialog;
import com.google.android.gms.tasks.OnFailureListener;

import app.util.PreferenceHelper;

public final class TranslateErrorListener implements OnFailureListener {
    public final TaskDialog taskDialog;

    public TranslateErrorListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onFailure(Exception exc) {
        String message = exc.getMessage();
        // A null or empty message falls back to the something_went_wrong string.
        String text = message == null || message.isEmpty() ? taskDialog.context.getString(R.string.something_went_wrong) : message;
        PreferenceHelper.showMessage(taskDialog.context, text);
    }
}
