package app.ui.dialog;

import com.welvelia.ruentranslator.util.TaskDialog;

import app.translate.FallbackTranslateTask;

public final class VoiceRecognitionListener implements FallbackTranslateTask.Callback {
    public final TaskDialog taskDialog;

    public VoiceRecognitionListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onResult(String str) {
        TaskDialog taskDialog = this.taskDialog;
        try {
            // A null or empty result hands off to runOfflineTranslation. A usable result is saved
            // with type "0".
            if (str != null && !str.isEmpty()) {
                taskDialog.showResult(str);
                taskDialog.saveHistory("0");
            } else {
                taskDialog.runOfflineTranslation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
