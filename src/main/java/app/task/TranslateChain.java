/*
 * Runs one translation as a chain of fallbacks and reports back to a Host. start asks
 * ApiTranslateTask for a saved entry, and the answer arrives in onResult. translateText then picks
 * an online route from the "HelpType" preference and network state. Any route that yields nothing
 * falls through to translateOnDevice. Each usable answer passes through show, which displays it
 * and has the host save it with a source type. The final route ends with a result, an empty result
 * or an error dialog. A chain serves one text and one direction, both fixed in the constructor.
 */
package app.task;

import android.content.Context;

import app.network.TranslateApi;
import app.ui.dialog.DatabaseManager;
import app.util.PreferenceHelper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.model.TranslateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The translation chain TaskDialog runs, for the main screen and quick translate: the saved
 * History translation, else the web service that HelpType chooses, else the on-device model.
 */
public final class TranslateChain implements ApiTranslateTask.Callback {
    public final Context context;
    public final Host host;
    public final String text;
    public final String from;
    public final String to;
    /**
     * Kept as a field so the listeners in translateOnDevice can reach it. A new client replaces it
     * on each on-device call and is closed once its translate task completes.
     */
    public Translator translator;

    public TranslateChain(Context context, Host host, String text, boolean fromEnglish) {
        this.context = context;
        this.host = host;
        this.text = text;
        // fromEnglish true gives "en" to "ru", and false gives "ru" to "en".
        this.from = fromEnglish ? "en" : "ru";
        this.to = fromEnglish ? "ru" : "en";
    }

    public void start() {
        // Nothing else in the chain runs until the lookup calls onResult on this object.
        new ApiTranslateTask(DatabaseManager.getInstance(context), this, text, from, "0").execute();
    }

    @Override
    public void onResult(String saved) {
        // show rejects null and empty text, so a missing saved entry moves on to the online
        // routes.
        if (!show(saved, "0")) {
            translateText();
        }
    }

    /** As TaskDialog.translateText: no network or HelpType 2 -> on device, 1 -> TranslateApi. */
    public void translateText() {
        // The default 0, and any value other than 1 or 2, takes the last branch while online.
        long helpType = PreferenceHelper.getLong(context, "HelpType", 0L);
        // The offline check comes first, so with no network every HelpType goes straight to the
        // device model.
        if (!PreferenceHelper.isNetworkAvailable(context) || helpType == 2L) {
            translateOnDevice();
        } else if (helpType == 1L) {
            TranslateApi.getInstance(context).translate(context, new Callback<TranslateResponse>() {
                @Override
                public void onResponse(Call<TranslateResponse> call, Response<TranslateResponse> response) {
                    // A failed HTTP status, a missing body, missing response data or an empty
                    // translated text all fall back to the device model. A usable text is saved
                    // with type "1".
                    TranslateResponse data = response.body();
                    if (!response.isSuccessful() || data == null || data.getResponseData() == null
                            || !show(data.getResponseData().getTranslatedText(), "1")) {
                        translateOnDevice();
                    }
                }

                @Override
                public void onFailure(Call<TranslateResponse> call, Throwable t) {
                    // Network errors and failures to read the response also end on the device
                    // model.
                    translateOnDevice();
                }
            }, text, from, to);
        } else {
            // In the default route, FallbackTranslateTask gets the R.string.text2 string as its
            // second argument. An empty result goes to the device model, and a usable one is saved
            // as type "0".
            new FallbackTranslateTask(text, context.getString(R.string.text2), from, to, result -> {
                if (!show(result, "0")) {
                    translateOnDevice();
                }
            }).execute();
        }
    }

    /** As TaskDialog.initTranslator: only after the model was downloaded. */
    public void translateOnDevice() {
        // "ModelDownload" is set only after a finished model download. Without it the user gets a
        // toast, and the empty result ends the translating state instead of starting a download
        // here.
        if (!PreferenceHelper.getBoolean(context, "ModelDownload", false)) {
            PreferenceHelper.showToast(context, context.getString(R.string.first_open));
            host.showTranslation("");
            return;
        }
        // downloadModelIfNeeded must succeed before translate runs, and a failure of either step
        // goes to fail.
        translator = Translation.getClient(new TranslatorOptions.Builder().setSourceLanguage(from).setTargetLanguage(to).build());
        translator.downloadModelIfNeeded()
                .addOnSuccessListener(unused -> translator.translate(text)
                        .addOnSuccessListener(host.onDeviceResult())
                        .addOnFailureListener(this::fail)
                        .addOnCompleteListener(task -> translator.close()))
                .addOnFailureListener(this::fail);
    }

    /**
     * Returns whether the result was usable, and only then is it shown and saved with the given
     * type. Callers treat false as the signal to try the next route.
     */
    private boolean show(String result, String type) {
        if (result == null || result.isEmpty()) {
            return false;
        }
        host.showTranslation(result);
        host.onTranslationDone(type);
        return true;
    }

    /**
     * Ends the translating state with an empty result first. It then shows the exception message,
     * or the generic text when the message is null or empty.
     */
    private void fail(Exception e) {
        host.showTranslation("");
        String message = e.getMessage();
        PreferenceHelper.showMessage(context, message == null || message.isEmpty()
                ? context.getString(R.string.something_went_wrong) : message);
    }

    /** The screen a translation is shown on. */
    public interface Host {
        /** Shows a result; "" ends the translating state. */
        void showTranslation(String result);

        /** The shown pair is saved to History with the source type ("0" web, "1" API, "2" device). */
        void onTranslationDone(String type);

        /** Takes on-device results: shows them, then onTranslationDone("2"). */
        OnSuccessListener<String> onDeviceResult();
    }
}
