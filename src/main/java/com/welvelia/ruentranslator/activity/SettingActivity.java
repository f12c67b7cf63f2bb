/*
 * Shows which translation models are on the device through SettingLanguageListener, downloads the
 * "ru" model on request and stores the layout style chosen in a radio group. The style is saved on
 * every check change, and finish compares it with the value read at start to pick the result code.
 * startDownload keeps the "DownloadingLanguage" flag and sets "ModelDownload", which
 * TranslateChain checks before it uses the on-device model.
 */
package com.welvelia.ruentranslator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.listeners.LocaleAwareActivity;
import app.listeners.SettingLanguageListener;
import app.util.PreferenceHelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import com.google.mlkit.nl.translate.TranslateRemoteModel;
import com.welvelia.ruentranslator.R;

/**
 * Offline model state and download, and the layout style ("AppStyle", true = vertical).
 * Finishes with result code 99 when the style changed, else RESULT_OK.
 */
public class SettingActivity extends LocaleAwareActivity {
    public TextView supportedTV;
    public View downloadLayout;
    public View downloadBtn;
    public View downloadProgressBar;
    public View downloadingTV;
    /**
     * The style read in onCreate. Switching away and back before closing still ends with
     * RESULT_OK, because only the stored value is compared.
     */
    public boolean initialStyle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        supportedTV = findViewById(R.id.supported_tv);
        downloadLayout = findViewById(R.id.download_layout);
        downloadBtn = findViewById(R.id.download_btn);
        downloadProgressBar = findViewById(R.id.download_progress_bar);
        downloadingTV = findViewById(R.id.downloading_tv);

        // The default is true, so a fresh install counts as vertical.
        initialStyle = PreferenceHelper.getBoolean(this, "AppStyle", true);
        RadioButton vertical = findViewById(R.id.style_vertical_rb);
        RadioButton horizontal = findViewById(R.id.style_horizontal_rb);
        vertical.setChecked(initialStyle);
        horizontal.setChecked(!initialStyle);
        ((RadioGroup) findViewById(R.id.style_group)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The style is written at once on every change, not when the screen closes.
                PreferenceHelper.putBoolean(SettingActivity.this, "AppStyle", checkedId == R.id.style_vertical_rb);
            }
        });

        downloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startDownload();
            }
        });
        // Runs when the screen opens and again after each download ends, so the views follow the
        // model state.
        checkModels();
    }

    public final void checkModels() {
        // Lists every downloaded TranslateRemoteModel, and SettingLanguageListener decides what
        // the views show from that list.
        RemoteModelManager.getInstance().getDownloadedModels(TranslateRemoteModel.class)
                .addOnSuccessListener(new SettingLanguageListener(this));
    }

    /**
     * The same download the splash dialog starts; the views show progress until it ends.
     */
    public final void startDownload() {
        // Set before the download starts, and cleared by both listeners below.
        PreferenceHelper.putBoolean(this, "DownloadingLanguage", true);
        downloadBtn.setVisibility(View.GONE);
        downloadProgressBar.setVisibility(View.VISIBLE);
        downloadingTV.setVisibility(View.VISIBLE);
        // Only the "ru" model is requested because the English model is always on the device. The
        // default DownloadConditions add no Wi-Fi or charging requirement.
        RemoteModelManager.getInstance().download(new TranslateRemoteModel.Builder("ru").build(), new DownloadConditions.Builder().build())
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // As DownloadSuccessListener: broadcast first, then the flags.
                        LocalBroadcastManager.getInstance(SettingActivity.this).sendBroadcast(new Intent("download_success"));
                        // A true value is what lets TranslateChain.translateOnDevice translate
                        // instead of showing a toast.
                        PreferenceHelper.putBoolean(SettingActivity.this, "ModelDownload", true);
                        PreferenceHelper.putBoolean(SettingActivity.this, "DownloadingLanguage", false);
                        checkModels();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        // A failure only clears the progress flag. "ModelDownload" keeps its
                        // earlier value and no message is shown.
                        PreferenceHelper.putBoolean(SettingActivity.this, "DownloadingLanguage", false);
                        checkModels();
                    }
                });
    }

    @Override
    public void finish() {
        // Starting vertical (true), choosing horizontal and closing gives false != true, so the
        // code is 99. Overriding finish covers the back button and every other way the screen
        // closes.
        setResult(PreferenceHelper.getBoolean(this, "AppStyle", true) != initialStyle ? 99 : RESULT_OK);
        super.finish();
    }
}
