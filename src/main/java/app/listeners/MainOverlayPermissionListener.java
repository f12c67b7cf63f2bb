/*
 * Dialog listener that forwards any button press to MainActivity's overlay permission request and
 * leaves the dialog argument unused.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * Every button using this handler requests overlay permission; which is ignored.
 */
public final class MainOverlayPermissionListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainOverlayPermissionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.requestOverlayPermission();
    }
}
