/*
 * Wraps a Retrofit client for the translation service as a lazily created singleton. translate
 * builds the language pair as from|to, enqueues the call and returns it so the caller can cancel
 * it.
 */
package app.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.model.TranslateResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The translation web service (GET get?q=TEXT&amp;langpair=FROM|TO), its base URL a string resource.
 * Answers come back on the main thread.
 */
public final class TranslateApi {
    public static TranslateApi instance;
    public final Service service;

    private TranslateApi(Context context) {
        // Posting to the main looper lets callbacks touch views directly.
        Handler main = new Handler(Looper.getMainLooper());
        service = new Retrofit.Builder()
                .baseUrl(context.getString(R.string.translate_api_url))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(main::post)
                .build()
                .create(Service.class);
    }

    public static synchronized TranslateApi getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the singleton does not
            // keep an activity alive.
            instance = new TranslateApi(context.getApplicationContext());
        }
        return instance;
    }

    public Call<TranslateResponse> translate(Context context, Callback<TranslateResponse> callback, String text, String from, String to) {
        // E.g. from "en" and to "ru" give langpair "en|ru"; Retrofit URL-encodes the query values.
        Call<TranslateResponse> call = service.get(text, from + "|" + to);
        call.enqueue(callback);
        return call;
    }

    public interface Service {
        @GET("get")
        Call<TranslateResponse> get(@Query("q") String text, @Query("langpair") String langPair);
    }
}
