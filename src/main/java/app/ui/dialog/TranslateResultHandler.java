/*
 * Receives a finished translation string, shows it in the TaskDialog, then saves it.
 */
package app.ui.dialog;

import com.welvelia.ruentranslator.util.TaskDialog;
import com.google.android.gms.tasks.OnSuccessListener;

public final class TranslateResultHandler implements OnSuccessListener<String> {
    public final TaskDialog taskDialog;

    public TranslateResultHandler(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onSuccess(String result) {
        try {
            taskDialog.showResult(result);
            // Saving runs after showResult, so an exception while showing skips the save; either
            // failure is only printed.
            taskDialog.saveTranslation("2");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
