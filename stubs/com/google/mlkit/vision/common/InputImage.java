// Stand-in for ML Kit Vision (not served here): an image copied from a uri into a cache file.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.net.Uri;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class InputImage {
    private final File file;

    private InputImage(File file) {
        this.file = file;
    }

    /**
     * Copies the raw bytes into a cache file without decoding them. The real call decodes the
     * image.
     */
    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        File file = File.createTempFile("input_image", ".img", context.getCacheDir());
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) throw new FileNotFoundException(String.valueOf(uri));
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new InputImage(file);
    }

    // Needed internally by TextRecognizer.
    public File getFile() {
        return file;
    }
}
