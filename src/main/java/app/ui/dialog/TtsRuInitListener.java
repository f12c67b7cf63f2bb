package app.ui.dialog;

import android.speech.tts.TextToSpeech;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.util.TaskDialog;

import java.util.Locale;

/**
 * Speaks the translated text. The locale is picked from fromEnglish, the reverse of
 * TtsEnInitListener.
 */
public final class TtsRuInitListener implements TextToSpeech.OnInitListener {
    public final TaskDialog taskDialog;

    public TtsRuInitListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onInit(int status) {
        TaskDialog taskDialog = this.taskDialog;
        try {
            // 0 is TextToSpeech.SUCCESS.
            if (status == 0) {
                int result = taskDialog.textToSpeech.setLanguage(taskDialog.fromEnglish ? new Locale("ru", "RU") : new Locale("en", "US"));
                // -1 and -2 are LANG_MISSING_DATA and LANG_NOT_SUPPORTED
                if (result != -1 && result != -2) {
                    // Queue mode 0 is QUEUE_FLUSH, so any speech in progress is cut off.
                    taskDialog.textToSpeech.speak(taskDialog.lastText, 0, null);
                } else {
                    PreferenceHelper.showLanguageNotSupportedDialog(taskDialog.context);
                }
            } else {
                PreferenceHelper.showTtsErrorDialog(taskDialog.context);
            }
            // 8 is GONE and 0 is VISIBLE. The button comes back whether or not speech started.
            taskDialog.progressBar2.setVisibility(8);
            taskDialog.volumeButton2.setVisibility(0);
        } catch (Exception e) {
            // Restored only when the button exists, to avoid a second exception here.
            if (taskDialog.volumeButton2 != null) {
                taskDialog.progressBar2.setVisibility(8);
                taskDialog.volumeButton2.setVisibility(0);
            }
            e.printStackTrace();
        }
    }
}
