/*
 * Dialog listener that forwards any button press to MainActivity's rating page, the same action as
 * the drawer's rate item.
 */
package app.listeners;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.activity.MainActivity;

/**
 * Every button using this handler opens the rating page; which is ignored.
 */
public final class MainRateListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;

    public MainRateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.openRatingPage ();
    }
}
