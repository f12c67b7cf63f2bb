/*
 * Receives the web fallback result for TaskDialog and either shows it or moves on to the dialog's
 * on-device translator.
 */
package app.ui.dialog;

import com.welvelia.ruentranslator.util.TaskDialog;

import app.task.FallbackTranslateTask;

public final class FallbackTranslateListener implements FallbackTranslateTask.Callback {
    public final TaskDialog taskDialog;

    public FallbackTranslateListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onResult(String str) {
        // Any exception from the TaskDialog calls is printed and not rethrown.
        try {
            // A null or empty result hands off to initTranslator. A usable result is saved
            // with type "0".
            if (str != null && !str.isEmpty()) {
                taskDialog.showResult(str);
                taskDialog.saveTranslation("0");
            } else {
                taskDialog.initTranslator();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
