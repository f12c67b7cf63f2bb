/*
 * Builds its whole screen in code as one centered TextView holding the resources_missing string,
 * so no layout file is inflated.
 */
package com.welvelia.ruentranslator.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import app.listeners.LocaleAwareActivity;

import com.welvelia.ruentranslator.R;

/**
 * Opened by the splash screen when the app's drawables are missing: asks to reinstall the app.
 */
public class DrawablesValidator extends LocaleAwareActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView message = new TextView(this);
        message.setGravity(Gravity.CENTER);
        // These values are raw pixels, not dp, so the margin looks smaller on denser screens.
        message.setPadding(48, 48, 48, 48);
        message.setText(R.string.resources_missing);
        setContentView(message);
    }
}
