// Stand-in for ML Kit Text Recognition (not served here): hands out a tesseract-backed recognizer.
package com.google.mlkit.vision.text;

public class TextRecognition {
    private TextRecognition() {
    }

    public static TextRecognizer getClient() {
        return new TextRecognizer();
    }
}
