/*
 * Runs a translation dialog between English and Russian: the user types into editText, and the
 * result appears either in textView or, when it carries the "\n###dict" marker, as one row per
 * line in recyclerView. The fromEnglish flag holds the shared direction state; every translation,
 * save, speech and label call reads it, and the swap button flips it and moves the last result
 * into the input. translateText chooses among a web API, a FallbackTranslateTask and an on-device
 * ML Kit model, using connectivity and a stored preference, and the API branch falls back to
 * initTranslator on a bad response or a network failure. Background work reports through listener
 * objects built with this, and showResult is the one place that hides the spinner and picks
 * between text view and list. onStop releases the speech engine and the translator.
 */
package com.welvelia.ruentranslator.util;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceHelper;

import butterknife.Bind;
import butterknife.ButterKnife;

import app.adapter.ResultAdapter;
import app.network.TranslateApi;
import app.task.ApiTranslateTask;
import app.task.FallbackTranslateTask;
import app.task.SaveTranslationTask;
import app.ui.dialog.ApiTranslateListener;
import app.ui.dialog.ClipboardCopyListener;
import app.ui.dialog.DatabaseManager;
import app.ui.dialog.DownloadErrorListener;
import app.ui.dialog.FallbackTranslateListener;
import app.ui.dialog.TranslateSuccessListener;
import app.ui.dialog.TtsEnInitListener;
import app.ui.dialog.TtsRuInitListener;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.model.TranslateResponse;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.mlkit.nl.translate.Translation;
import com.google.mlkit.nl.translate.Translator;
import com.google.mlkit.nl.translate.TranslatorOptions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;

public class TaskDialog extends Dialog implements View.OnClickListener {
    @Bind(R.id.close_image)
    public AppCompatImageView closeImage;
    @Bind(R.id.back_layout)
    public FrameLayout backLayout;
    @Bind(R.id.main_layout)
    public LinearLayout mainLayout;
    @Bind(R.id.edit_text)
    public EditText editText;
    @Bind(R.id.text_view)
    public TextView textView;
    @Bind(R.id.send_button)
    public FloatingActionButton sendButton;
    @Bind(R.id.swap_button)
    public FloatingActionButton swapButton;
    @Bind(R.id.full_screen_button)
    public AppCompatImageView fullScreenButton;

    @Bind(R.id.volume_button_1)
    public AppCompatImageView volumeButton1;
    @Bind(R.id.progress_bar)
    public ProgressBar progressBar;
    @Bind(R.id.copy_button_1)
    public AppCompatImageView copyButton1;
    @Bind(R.id.card_title_tv_1)
    public TextView cardTitleTV1;
    @Bind(R.id.card_title_tv_2)
    public TextView cardTitleTV2;

    @Bind(R.id.close_button)
    public AppCompatImageView closeButton;
    @Bind(R.id.share_button)
    public AppCompatImageView shareButton;
    @Bind(R.id.volume_button_2)
    public AppCompatImageView volumeButton2;
    @Bind(R.id.copy_button_2)
    public AppCompatImageView copyButton2;
    @Bind(R.id.progress_bar_2)
    public ProgressBar progressBar2;
    @Bind(R.id.translate_progress_bar)
    public ProgressBar translateProgress;
    @Bind(R.id.recycler_view)
    public RecyclerView recyclerView;

    /**
     * The constructor's context is used for system services, strings, preferences and starting
     * activities. Both launch paths add FLAG_ACTIVITY_NEW_TASK, which Android requires when the
     * context is not an Activity.
     */
    public Context context;
    /**
     * Holds the last result with the marker removed after swap, share, the second volume button or
     * the second copy button; each of those branches overwrites it.
     */
    public String lastText;
    /**
     * true means English to Russian, giving source "en" and target "ru"; false reverses both codes
     * everywhere they are derived.
     */
    public boolean fromEnglish = true;
    /**
     * A new engine is created on each volume click, with an English or Russian init listener;
     * onStop stops and shuts down whichever one is held last.
     */
    public TextToSpeech textToSpeech;
    /**
     * Built by initTranslator for the current direction and closed in onStop.
     */
    public Translator translator;

    /**
     * Only stores the context and applies the AppTheme3 style; the bound views do not exist until
     * onCreate runs.
     */
    public TaskDialog(@NonNull Context context) {
        super(context, R.style.AppTheme3);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Android requires the window feature to be requested before content is added, and binding
        // must come after setContentView so the views can be found.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.task_dialog);
        ButterKnife.bind(this);

        // Every click goes to this.onClick, which dispatches on the view id. mainLayout has no
        // case there, so a click on it does nothing.
        closeImage.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        swapButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        volumeButton1.setOnClickListener(this);
        copyButton1.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        volumeButton2.setOnClickListener(this);
        copyButton2.setOnClickListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the input clears the result and hides the clear button. Typing "a" into
                // an empty field makes the button visible again; later characters skip the call
                // because it is already visible.
                if (editText.getText().toString().isEmpty()) {
                    showResult("");
                    closeButton.setVisibility(View.GONE);

                } else if (closeButton.getVisibility() == View.GONE) {
                    closeButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Lets a long result scroll inside the TextView instead of being cut off.
        textView.setMovementMethod(new ScrollingMovementMethod());

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * After unbinding, the bound fields are null, so callbacks that arrive later are skipped by
     * the textView check in showResult.
     */
    @Override
    public void onStop() {
        super.onStop();
        ButterKnife.unbind(this);
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        if (translator != null) {
            translator.close();
        }
    }

    /**
     * Any exception from a branch is caught and printed, so a failed click leaves the dialog open
     * instead of crashing.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.close_image:
                // The close icon and the background area both act as back, which by default
                // cancels a cancelable dialog.
                case R.id.back_layout: {
                    onBackPressed();

                    break;
                }

                case R.id.send_button: {
                    // Does nothing for empty input; otherwise hides the keyboard first and then
                    // starts the translation.
                    if (!editText.getText().toString().isEmpty()) {
                        hideKeyboard();
                        translateWithTask();

                    }
                    break;
                }

                case R.id.swap_button: {
                    // Flips the direction and relabels, then turns the current result into the new
                    // input with the marker stripped. For example, "cat\n###dict" becomes "cat",
                    // and the old result is then cleared.
                    fromEnglish = !fromEnglish;
                    updateLanguageLabels();

                    lastText = textView.getText().toString();
                    if (lastText.contains("\n###dict")) {
                        lastText = lastText.replace("\n###dict", "");
                    }

                    if (editText != null) {
                        editText.setText(lastText);
                        // Puts the caret after the moved text.
                        editText.setSelection(editText.getText().length());
                    }
                    showResult("");

                    break;
                }

                // Reopens the app's launch activity, passing the current input and result as the
                // extras "edit" and "text", then dismisses the dialog.
                case R.id.full_screen_button: {
                    Intent i = context.getPackageManager()
                            .getLaunchIntentForPackage(context.getPackageName());
                    if (i != null) {
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        i.putExtra("edit", editText.getText().toString());
                        i.putExtra("text", textView.getText().toString());

                    }
                    context.startActivity(i);

                    dismiss();

                    break;
                }

                case R.id.close_button: {
                    if (editText != null) {
                        // Setting empty text also fires the watcher, which already calls
                        // showResult("") and hides this button; the explicit call below runs
                        // regardless.
                        editText.setText("");
                        editText.setSelection(editText.getText().length());
                    }
                    showResult("");

                    break;
                }

                case R.id.volume_button_1: {
                    if (!editText.getText().toString().isEmpty()) {
                        // Replaces the button with a spinner while the engine starts;
                        // TtsEnInitListener receives the init status.
                        progressBar.setVisibility(View.VISIBLE);
                        volumeButton1.setVisibility(View.INVISIBLE);
                        textToSpeech = new TextToSpeech(context, new TtsEnInitListener(this));
                    }
                    break;
                }

                case R.id.copy_button_1: {
                    if (!editText.getText().toString().isEmpty()) {
                        hideKeyboard();

                        // getSystemService can return null, so the copy and its toast happen only
                        // when a clipboard is available.
                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);

                        ClipData clip = ClipData.newPlainText("label",
                                editText.getText().toString());

                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context,
                                    context.getString(R.string.copied),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }
                case R.id.share_button: {
                    // Shares the result with the marker removed as plain text, then closes the
                    // dialog; nothing happens when there is no result.
                    lastText = textView.getText().toString();
                    if (!lastText.isEmpty()) {

                        if (lastText.contains("\n###dict")) {
                            lastText = lastText.replace("\n###dict", "");
                        }

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setAction(Intent.ACTION_SEND);
                        intent.putExtra(Intent.EXTRA_TEXT, lastText);
                        intent.setType("text/plain");
                        context.startActivity(intent);

                        dismiss();
                    }
                    break;
                }
                case R.id.volume_button_2: {
                    // Same as the first volume button, but it reads the result instead of the
                    // input and uses the Russian init listener with the second spinner.
                    lastText = textView.getText().toString();
                    if (!lastText.isEmpty()) {

                        if (lastText.contains("\n###dict")) {
                            lastText = lastText.replace("\n###dict", "");
                        }

                        progressBar2.setVisibility(View.VISIBLE);
                        volumeButton2.setVisibility(View.INVISIBLE);
                        textToSpeech = new TextToSpeech(context, new TtsRuInitListener(this));
                    }
                    break;
                }
                case R.id.copy_button_2: {
                    // Copies the result rather than the input, with the marker removed so that it
                    // does not reach the clipboard.
                    lastText = textView.getText().toString();
                    if (!lastText.isEmpty()) {
                        hideKeyboard();

                        if (lastText.contains("\n###dict")) {
                            lastText = lastText.replace("\n###dict", "");
                        }

                        ClipboardManager clipboard = (ClipboardManager) context
                                .getSystemService(Context.CLIPBOARD_SERVICE);

                        ClipData clip = ClipData.newPlainText("label",
                                lastText);

                        if (clipboard != null) {
                            clipboard.setPrimaryClip(clip);
                            Toast.makeText(context,
                                    context.getString(R.string.copied),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }

                    break;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The on-device path runs only when the "ModelDownload" preference is true; otherwise it shows
     * the first_open toast and hides the spinner.
     */
    public final void initTranslator() {
        try {
            if (PreferenceHelper.getBoolean(context, "ModelDownload", false)) {

                TranslatorOptions translateRequest;
                if (fromEnglish) {
                    // Language codes follow fromEnglish: en to ru when true, ru to en when false.
                    translateRequest = new TranslatorOptions.Builder().setSourceLanguage("en").setTargetLanguage("ru").build();
                } else {
                    translateRequest = new TranslatorOptions.Builder().setSourceLanguage("ru").setTargetLanguage("en").build();
                }
                translator = Translation.getClient(translateRequest);

                // The model download and check are asynchronous; success and failure are reported
                // to listeners holding this dialog, so nothing is shown here.
                translator.downloadModelIfNeeded()
                        .addOnSuccessListener(new TranslateSuccessListener(this))
                        .addOnFailureListener(new DownloadErrorListener(this));
            } else {
                PreferenceHelper.showToast(context, context.getString(R.string.first_open));
                if (translateProgress != null) {
                    translateProgress.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Branches on connectivity and the stored "HelpType": offline or 2 goes on-device, 1 uses the
     * web API, and any other value, including the default 0, runs FallbackTranslateTask. For
     * example, online with HelpType 0 takes the fallback task.
     */
    public final void translateText() {
        if (!PreferenceHelper.isNetworkAvailable(context)
                || PreferenceHelper.getLong(context, "HelpType",
                0L) == 2L) {
            initTranslator();
        } else if (PreferenceHelper.getLong(context, "HelpType", 0L)
                == 1L) {

            TranslateApi.getInstance(context)
                    .translate(context, new Callback<TranslateResponse>() {
                                @Override
                                public void onResponse(Call<TranslateResponse> call,
                                              Response<TranslateResponse> response) {
                                    try {
                                        if (response.isSuccessful()) {
                                            TranslateResponse data = response.body();
                                            if (data != null) {
                                                // showResult must run before saveTranslation,
                                                // because saveTranslation reads textView's text,
                                                // which showResult has just set.
                                                showResult(data.getResponseData().getTranslatedText());

                                                saveTranslation("1");

                                            } else {
                                                // A successful status with no body is handled like a
                                                // failed request and falls through to the on-device
                                                // model.
                                                initTranslator();
                                            }
                                        } else {
                                            initTranslator();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<TranslateResponse> call,
                                              Throwable t) {
                                    // Network errors also fall back to the on-device path.
                                    initTranslator();
                                }
                            }, editText.getText().toString(),
                            fromEnglish ? "en" : "ru", fromEnglish ? "ru" : "en"
                    );

        } else {
            // Receives the input, the text2 string resource and the source and target codes; its
            // result goes to FallbackTranslateListener.
            AsyncTask<Void, Void, String> task = new FallbackTranslateTask(
                    editText.getText().toString(),
                    context.getString(R.string.text2),
                    fromEnglish ? "en" : "ru",
                    fromEnglish ? "ru" : "en",
                    new FallbackTranslateListener(this));
            task.execute();
        }
    }

    public final void translateWithTask() {
        try {
            // The spinner stays visible until showResult hides it, or until initTranslator's else
            // branch hides it.
            translateProgress.setVisibility(View.VISIBLE);
            // Passes the database manager, the listener, the input text, only the source code for
            // the direction, and "0".
            AsyncTask<Void, Void, String> task = new ApiTranslateTask(DatabaseManager.getInstance(context), new ApiTranslateListener(this), editText.getText().toString(), fromEnglish ? "en" : "ru", "0");
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the window token of the focused view, or of editText when nothing has focus, and
     * returns without acting if neither exists. HIDE_NOT_ALWAYS leaves the keyboard open if it was
     * shown with SHOW_FORCED.
     */
    public final void hideKeyboard() {
        try {
            InputMethodManager inputManager = (InputMethodManager)
                    context.getSystemService(
                            Context.INPUT_METHOD_SERVICE);

            IBinder binder = null;
            if (getCurrentFocus() != null) {
                binder = getCurrentFocus().getWindowToken();
            } else if (editText != null) {
                binder = editText.getWindowToken();
            } else {
                return;
            }
            inputManager.hideSoftInputFromWindow(binder,
                    InputMethodManager.HIDE_NOT_ALWAYS);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * cardTitleTV1 labels the input card and cardTitleTV2 the result card, so the two titles trade
     * strings when the direction flips.
     */
    public final void updateLanguageLabels() {
        if (fromEnglish) {
            cardTitleTV1.setText(context.getString(R.string.english));
            cardTitleTV2.setText(context.getString(R.string.vietnamese));
        } else {
            cardTitleTV1.setText(context.getString(R.string.vietnamese));
            cardTitleTV2.setText(context.getString(R.string.english));
        }
    }

    /**
     * Records the input, textView's current text, the direction's source code and the given type
     * in a background task; textView must already hold the result being saved.
     */
    public final void saveTranslation(String type) {
        AsyncTask<Void, Void, Long> task = new SaveTranslationTask(DatabaseManager.getInstance(context), editText.getText().toString(), textView.getText().toString(), fromEnglish ? "en" : "ru", type);
        task.execute();
    }

    /**
     * Does nothing once the views are unbound. Otherwise it hides the spinner and the list and
     * shows the text view, switching to the list only for results that carry the marker.
     */
    public final void showResult(String result) {
        if (textView != null) {
            translateProgress.setVisibility(View.GONE);

            recyclerView.setVisibility(View.GONE);

            textView.setVisibility(View.VISIBLE);
            // textView keeps the raw result, marker included, which is why swap, share, the second
            // volume button and the second copy button strip the marker themselves.
            textView.setText(result);

            String text = editText.getText().toString();

            // dictionary results are shown line by line in the list
            if (result.contains("\n###dict")) {

                result = result.replace("\n###dict", "");
                // For example, "a\n###dict\nb\n\nc" becomes "a\nb\n\nc", splits into a, b, an
                // empty string and c, and the empty entry is dropped, leaving three rows.
                String[] results = result.split("\n");

                ArrayList<String> listTranslated = new ArrayList<>();
                for (String res : results) {
                    if (!res.isEmpty()) {
                        listTranslated.add(res);
                    }
                }
                // The adapter also receives the direction and a copy listener tied to this dialog.
                ResultAdapter resultAdapter = new ResultAdapter(context,
                        listTranslated, new ClipboardCopyListener(this), fromEnglish);

                recyclerView.setVisibility(View.VISIBLE);

                recyclerView.setAdapter(resultAdapter);
                // The text view is hidden but still holds the raw result for later reads by the
                // swap, share and copy branches.
                textView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
