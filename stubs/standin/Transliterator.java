// Stand-in for a translation engine (none is served here): letter-by-letter transliteration
// between English (Latin) and Russian (Cyrillic).
package standin;

/**
 * Gives a letter-by-letter transliteration instead of a translation, so words keep their sound,
 * not their meaning; only en to ru and ru to en change the text.
 */
public final class Transliterator {
    private static final String LATIN = "abcdefghijklmnopqrstuvwxyz";
    private static final String[] TO_CYRILLIC = {"а", "б", "ц", "д", "е", "ф", "г", "х", "и", "й", "к", "л", "м",
            "н", "о", "п", "к", "р", "с", "т", "у", "в", "в", "кс", "ы", "з"};
    private static final String CYRILLIC = "абвгдеёжзийклмнопрстуфхцчшщъыьэюя";
    private static final String[] TO_LATIN = {"a", "b", "v", "g", "d", "e", "yo", "zh", "z", "i", "y", "k", "l",
            "m", "n", "o", "p", "r", "s", "t", "u", "f", "kh", "ts", "ch", "sh", "shch", "", "y", "", "e", "yu", "ya"};

    private Transliterator() {
    }

    public static String translate(String text, String from, String to) {
        if ("en".equals(from) && "ru".equals(to)) return map(text, LATIN, TO_CYRILLIC);
        if ("ru".equals(from) && "en".equals(to)) return map(text, CYRILLIC, TO_LATIN);
        return text;
    }

    private static String map(String text, String letters, String[] replacements) {
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            char lower = Character.toLowerCase(c);
            int index = letters.indexOf(lower);
            if (index < 0) {
                out.append(c);
                continue;
            }
            String replacement = replacements[index];
            // An upper-case letter gives a capitalized replacement ("Ж" -> "Zh").
            if (c != lower && !replacement.isEmpty()) {
                replacement = Character.toUpperCase(replacement.charAt(0)) + replacement.substring(1);
            }
            out.append(replacement);
        }
        return out.toString();
    }
}
