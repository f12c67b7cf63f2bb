/*
 * Reads text selected in another app from the launch intent and runs language identification on
 * it. The result or failure goes, with the text, to the FastTrans listeners. translate hands the
 * input to a new TranslateChain with this activity as Host. The chain calls back showTranslation,
 * onTranslationDone and onDeviceResult. fromEnglish is the single direction state, read by the
 * chain start, the labels, the result display and the saved language code.
 */
package com.welvelia.ruentranslator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ResultAdapter;
import app.listeners.FastTransAdListener;
import app.listeners.FastTransCopyListener;
import app.listeners.FastTransFailureListener;
import app.listeners.FastTransLanguageListener;
import app.listeners.FastTransSuccessListener;
import app.listeners.LocaleAwareActivity;
import app.task.SaveTranslationTask;
import app.task.TranslateChain;
import app.ui.dialog.DatabaseManager;
import app.util.PreferenceHelper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.nl.languageid.LanguageIdentification;
import com.welvelia.ruentranslator.R;

/**
 * Quick translate of text selected in another app (ACTION_PROCESS_TEXT). The selection's language
 * picks the direction; it is then translated as on the main screen.
 */
public class FastTransActivity extends LocaleAwareActivity implements TranslateChain.Host {
    public FrameLayout adViewContainer;
    public FrameLayout tempView;
    public View sendButton;
    public View swapButton;
    public EditText editText;
    public TextView textView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public TextView textView1;
    public TextView textView2;
    public AdView bannerAdView;
    /**
     * It is read when each translation starts, and read again when its result is saved.
     */
    public boolean fromEnglish = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fast_trans);
        adViewContainer = findViewById(R.id.adViewContainer);
        tempView = findViewById(R.id.my_temp_view);
        sendButton = findViewById(R.id.send_button);
        swapButton = findViewById(R.id.swap_button);
        editText = findViewById(R.id.edit_text);
        textView = findViewById(R.id.text_view);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        progressBar = findViewById(R.id.translate_progress_bar);
        textView1 = findViewById(R.id.text_view_1);
        textView2 = findViewById(R.id.text_view_2);
        sendButton.setOnClickListener(v -> translate());
        swapButton.setOnClickListener(v -> swapLanguages());

        // Premium users get no banner. Otherwise the banner is built in code because its adaptive
        // size depends on the screen width, and the ad SDK needs the unit id and size set before
        // loadAd.
        if (PreferenceHelper.getBoolean(this, "IsPremium", false)) {
            adViewContainer.setVisibility(View.GONE);
        } else {
            bannerAdView = new AdView(this);
            bannerAdView.setAdUnitId(getString(R.string.banner_ad_unit_home_id));
            bannerAdView.setAdSize(PreferenceHelper.getAdSize(this));
            adViewContainer.addView(bannerAdView);
            bannerAdView.setAdListener(new FastTransAdListener(this));
            bannerAdView.loadAd(new AdRequest.Builder().build());
        }

        // When opened without selected text, nothing is identified and the screen waits for typed
        // input and the send button.
        CharSequence text = getIntent().getCharSequenceExtra(Intent.EXTRA_PROCESS_TEXT);
        if (text != null && text.length() > 0) {
            // Identification runs asynchronously, and each listener is given the original text
            // alongside the detected code or the failure.
            LanguageIdentification.getClient().identifyLanguage(text.toString())
                    .addOnSuccessListener(new FastTransLanguageListener(this, text))
                    .addOnFailureListener(new FastTransFailureListener(this, text));
        }
    }

    @Override
    public void onDestroy() {
        // The banner exists only for non-premium users, so it can be null here.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        super.onDestroy();
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character of the new text.
        editText.setSelection(editText.getText().length());
    }

    public void translate() {
        String text = editText.getText().toString();
        // Empty input is ignored. Otherwise the progress bar stays visible until showTranslation
        // hides it.
        if (!text.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            new TranslateChain(this, this, text, fromEnglish).start();
        }
    }

    /** Flips the direction; the result moves into the input to be translated back. */
    public void swapLanguages() {
        fromEnglish = !fromEnglish;
        textView1.setText(fromEnglish ? R.string.english : R.string.vietnamese);
        textView2.setText(fromEnglish ? R.string.vietnamese : R.string.english);
        // Every occurrence of the exact "\n###dict" marker is removed, and any text after a marker
        // stays.
        setInputText(textView.getText().toString().replace("\n###dict", ""));
        // The empty result clears the old translation and hides the progress bar.
        showTranslation("");
    }

    @Override
    public void showTranslation(String result) {
        // Runs for every call, including the "" that ends an empty or failed translation, so the
        // bar never stays up after a callback.
        progressBar.setVisibility(View.GONE);
        ResultAdapter.show(textView, recyclerView, result, new FastTransCopyListener(this), fromEnglish);
    }

    @Override
    public void onTranslationDone(String type) {
        // Saves the current input and the displayed result, so it has to run after showTranslation
        // has filled textView. TranslateChain.show keeps that order. "en" or "ru" is the source
        // language for the current direction.
        new SaveTranslationTask(DatabaseManager.getInstance(this), editText.getText().toString(),
                textView.getText().toString(), fromEnglish ? "en" : "ru", type).execute();
    }

    @Override
    public OnSuccessListener<String> onDeviceResult() {
        // A new listener is built per call, and on-device results reach the screen through it
        // rather than through show.
        return new FastTransSuccessListener(this);
    }
}
