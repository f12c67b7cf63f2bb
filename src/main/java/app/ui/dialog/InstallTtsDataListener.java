package app.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

public final class InstallTtsDataListener implements DialogInterface.OnClickListener {
    public final Context context;

    public InstallTtsDataListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Context context = this.context;
        try {
            Intent intent = new Intent();
            // This is TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA. The catch covers devices with
            // no activity to handle it.
            intent.setAction("android.speech.tts.engine.INSTALL_TTS_DATA");
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
