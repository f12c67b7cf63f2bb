// Stand-in for ML Kit Translation (not served here): translators that transliterate with
// standin.Transliterator and record their models with RemoteModelManager.
package com.google.mlkit.nl.translate;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModelManager;
import standin.Transliterator;

public class Translation {
    private Translation() {
    }

    public static Translator getClient(TranslatorOptions options) {
        return new LocalTranslator(options.getSourceLanguage(), options.getTargetLanguage());
    }

    private static class LocalTranslator implements Translator {
        private final String source;
        private final String target;

        LocalTranslator(String source, String target) {
            this.source = source;
            this.target = target;
        }

        /**
         * Marks both models as downloaded at once through the local manager. The real call
         * downloads missing models over the network and can fail.
         */
        @Override
        public Task<Void> downloadModelIfNeeded() {
            RemoteModelManager manager = RemoteModelManager.getInstance();
            DownloadConditions conditions = new DownloadConditions.Builder().build();
            manager.download(new TranslateRemoteModel.Builder(source).build(), conditions);
            return manager.download(new TranslateRemoteModel.Builder(target).build(), conditions);
        }

        @Override
        public Task<String> translate(String text) {
            return Tasks.forResult(Transliterator.translate(text, source, target));
        }

        @Override
        public void close() {
        }
    }
}
