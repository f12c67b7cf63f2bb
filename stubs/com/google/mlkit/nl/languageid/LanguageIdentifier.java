// Stand-in for ML Kit Language ID (not served here): tells Russian from English by counting
// Cyrillic and Latin letters.
package com.google.mlkit.nl.languageid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class LanguageIdentifier {
    LanguageIdentifier() {
    }

    /**
     * Answers only ru, en or und, from letter counts. Real ML Kit identifies many languages.
     */
    public Task<String> identifyLanguage(String text) {
        int cyrillic = 0;
        int latin = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isLetter(c) && Character.UnicodeBlock.of(c) == Character.UnicodeBlock.CYRILLIC) {
                cyrillic++;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                latin++;
            }
        }
        if (cyrillic > latin) return Tasks.forResult("ru");
        return Tasks.forResult(latin > 0 ? "en" : "und");
    }
}
