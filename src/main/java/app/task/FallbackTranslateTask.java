/*
 * Fetches a translation from a web endpoint on a background thread with HttpURLConnection, and
 * passes the decoded body, or "", to Callback on the main thread.
 */
package app.task;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the web service at url ("?sl=from&tl=to&q=text"); its answer's body is the translation.
 * Any failure gives "".
 */
public class FallbackTranslateTask extends AsyncTask<Void, Void, String> {
    public final String text;
    public final String url;
    public final String from;
    public final String to;
    public final Callback callback;

    public FallbackTranslateTask(String text, String url, String from, String to, Callback callback) {
        this.text = text;
        this.url = url;
        this.from = from;
        this.to = to;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            // Only text is URL-encoded; from and to are appended raw, so they must be plain codes.
            // E.g. "hi there" becomes q=hi+there.
            connection = (HttpURLConnection) new URL(url + "?sl=" + from + "&tl=" + to + "&q="
                    + URLEncoder.encode(text, "UTF-8")).openConnection();
            // Ten seconds each for connecting and for reading keep a dead server from holding the
            // task indefinitely.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 yields "" without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "";
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[4096];
                // Reads 4 KB chunks until read returns -1. The bytes are decoded as UTF-8 only
                // after all of them have arrived, so multi-byte characters split across chunks
                // stay intact.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return "";
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result);
    }

    public interface Callback {
        void onResult(String result);
    }
}
