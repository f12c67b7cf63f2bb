// Stand-in for ML Kit Text Recognition (not served here): runs the tesseract command on a
// background thread.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TextRecognizer {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "text-recognizer");
        thread.setDaemon(true);
        return thread;
    });

    TextRecognizer() {
    }

    /**
     * Runs the external tesseract command with eng+rus, one image at a time, and fails on a
     * nonzero exit. Real ML Kit runs an on-device model.
     */
    public Task<Text> process(InputImage image) {
        return Tasks.call(EXECUTOR, () -> {
            Process process = new ProcessBuilder("tesseract", image.getFile().getAbsolutePath(), "stdout", "-l", "eng+rus")
                    .redirectError(ProcessBuilder.Redirect.DISCARD)
                    .start();
            String output;
            try (InputStream in = process.getInputStream()) {
                output = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            int exit = process.waitFor();
            if (exit != 0) throw new IOException("tesseract exited with " + exit);
            return new Text(output.trim());
        });
    }
}
