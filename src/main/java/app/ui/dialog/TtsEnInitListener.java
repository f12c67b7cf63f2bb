/*
 * Speaks the typed input once TextToSpeech has initialized, using US English when fromEnglish is
 * set and Russian otherwise. If the engine failed or the locale lacks data or support, a dialog is
 * shown instead. Afterwards the first progress bar is hidden and the first volume button is shown
 * again. In the catch path this happens only if the button exists.
 */
package app.ui.dialog;

import android.speech.tts.TextToSpeech;
import android.view.View;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.util.TaskDialog;

import java.util.Locale;

public final class TtsEnInitListener implements TextToSpeech.OnInitListener {
    public final TaskDialog taskDialog;

    public TtsEnInitListener(TaskDialog taskDialog) {
        this.taskDialog = taskDialog;
    }

    @Override
    public final void onInit(int status) {
        try {
            if (status == TextToSpeech.SUCCESS) {
                // Example: with fromEnglish true the input is read with en-US, and with false it
                // is read with ru-RU.
                int result = taskDialog.textToSpeech.setLanguage(taskDialog.fromEnglish ? new Locale("en", "US") : new Locale("ru", "RU"));
                // Any other result, such as the language being available only without a matching
                // country, still counts as usable.
                if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED) {
                    // QUEUE_FLUSH cuts off any speech in progress.
                    taskDialog.textToSpeech.speak(taskDialog.editText.getText().toString(), TextToSpeech.QUEUE_FLUSH, null);
                } else {
                    PreferenceHelper.showLanguageNotSupportedDialog(taskDialog.context);
                }
            } else {
                PreferenceHelper.showTtsErrorDialog(taskDialog.context);
            }
            // The button comes back whether or not speech started.
            taskDialog.progressBar.setVisibility(View.GONE);
            taskDialog.volumeButton1.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            if (taskDialog.volumeButton1 != null) {
                taskDialog.progressBar.setVisibility(View.GONE);
                taskDialog.volumeButton1.setVisibility(View.VISIBLE);
            }
            e.printStackTrace();
        }
    }
}
