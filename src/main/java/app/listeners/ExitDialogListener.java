/*
 * Finishes MainActivity when a dialog button is pressed, whatever the button and dialog passed in.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * The exit dialog's Exit button closes the app's main screen.
 */
public final class ExitDialogListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public ExitDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
