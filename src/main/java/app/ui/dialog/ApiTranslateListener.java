/*
 * Receives the saved-translation lookup result for TaskDialog and either shows it or starts the
 * dialog's next translation step.
 */
package app.ui.dialog;

import com.welvelia.ruentranslator.util.TaskDialog;

import app.task.ApiTranslateTask;

public final class ApiTranslateListener implements ApiTranslateTask.Callback {
    public final TaskDialog taskDialog;

    public ApiTranslateListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onResult(String str) {
        // Any exception from the TaskDialog calls is printed and not rethrown.
        try {
            // A null or empty result hands off to translateText. A usable result is saved
            // to history with type "0".
            if (str != null && !str.isEmpty()) {
                taskDialog.showResult(str);
                taskDialog.saveTranslation("0");
            } else {
                taskDialog.translateText();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
