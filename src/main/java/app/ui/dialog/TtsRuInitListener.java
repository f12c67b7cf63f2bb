/*
 * Reads lastText aloud after TextToSpeech initializes and shows a dialog when the engine fails or
 * the chosen locale lacks data or support. Afterwards the second progress bar is hidden and the
 * second volume button is shown again, so the spinner for this side is cleared once initialization
 * ends.
 */
package app.ui.dialog;

import android.speech.tts.TextToSpeech;
import android.view.View;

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
        try {
            if (status == TextToSpeech.SUCCESS) {
                // Example: with fromEnglish true this reads ru-RU, while TtsEnInitListener reads
                // en-US for the same flag.
                int result = taskDialog.textToSpeech.setLanguage(taskDialog.fromEnglish ? new Locale("ru", "RU") : new Locale("en", "US"));
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // QUEUE_FLUSH cuts off any speech in progress.
                    taskDialog.textToSpeech.speak(taskDialog.lastText, TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    PreferenceHelper.showLanguageNotSupportedDialog(taskDialog.context);
                }
            } else {
                PreferenceHelper.showTtsErrorDialog(taskDialog.context);
            }
            // The button comes back whether or not speech started.
            taskDialog.progressBar2.setVisibility(View.GONE);
            taskDialog.volumeButton2.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // The catch also restores the second progress bar and volume button when volumeButton2
            // exists, so a failed speak call still leaves the button visible.
            if (taskDialog.volumeButton2 != null) {
                taskDialog.progressBar2.setVisibility(View.GONE);
                taskDialog.volumeButton2.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }
}
