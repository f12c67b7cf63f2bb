package app.ui.dialog;

import android.speech.tts.TextToSpeech;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.util.TaskDialog;

import java.util.Locale;

/**
 * Speaks the source text from editText. The locale choice is the reverse of TtsRuInitListener.
 */
public final class TtsEnInitListener implements TextToSpeech.OnInitListener {
    public final TaskDialog taskDialog;

    public TtsEnInitListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onInit(int status) {
        TaskDialog taskDialog = this.taskDialog;
        try {
            // 0 is TextToSpeech.SUCCESS.
            if (status == 0) {
                int result = taskDialog.textToSpeech.setLanguage(taskDialog.fromEnglish ? new Locale("en", "US") : new Locale("ru", "RU"));
                // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED
                if (result != -1 && result != -2) {
                    // Queue mode 0 is QUEUE_FLUSH, so any speech in progress is cut off.
                    taskDialog.textToSpeech.speak(taskDialog.editText.getText().toString(), 0, null);
                } else {
                    PreferenceHelper.showLanguageNotSupportedDialog(taskDialog.context);
                }
            } else {
                PreferenceHelper.showTtsErrorDialog(taskDialog.context);
            }
            // 8 is GONE and 0 is VISIBLE. The button comes back whether or not speech started.
            taskDialog.progressBar.setVisibility(8);
            taskDialog.volumeButton1.setVisibility(0);
        } catch (Exception e) {
            // Restored only when the button exists, to avoid a second exception here.
            if (taskDialog.volumeButton1 != null) {
                taskDialog.progressBar.setVisibility(8);
                taskDialog.volumeButton1.setVisibility(0);
            }
            e.printStackTrace();
        }
    }
}
