/*
 * Dialog button listener that sends the user to the system text-to-speech data installer, using
 * the context passed at construction. If no activity can be started, the error is only printed and
 * the user gets no other feedback.
 */
package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.speech.tts.TextToSpeech;

public final class InstallTtsDataListener implements DialogInterface.OnClickListener {
    public final Context context;

    public InstallTtsDataListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        try {
            Intent intent = new Intent();
            // The catch covers devices with no activity to handle it.
            intent.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
