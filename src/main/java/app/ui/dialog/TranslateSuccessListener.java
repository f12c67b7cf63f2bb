/*
 * After a Void task succeeds, translates the TaskDialog's current input and sends the result to
 * TranslateResultHandler or the error to TranslateErrorListener.
 */
package app.ui.dialog;

import android.widget.EditText;

import com.welvelia.ruentranslator.util.TaskDialog;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TranslateSuccessListener implements OnSuccessListener<Void> {
    public final TaskDialog taskDialog;

    public TranslateSuccessListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onSuccess(Void unused) {
        EditText editText = taskDialog.editText;
        // With no edit text, nothing is translated and neither handler runs.
        if (editText != null) {
            taskDialog.translator.translate(editText.getText().toString())
                    .addOnSuccessListener(new TranslateResultHandler(taskDialog))
                    .addOnFailureListener(new TranslateErrorListener(taskDialog));
        }
    }
}
