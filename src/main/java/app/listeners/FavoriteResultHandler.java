/*
 * Returns a chosen favorite to the calling screen as an OK result, and shows the current favorite
 * count.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;

import com.welvelia.ruentranslator.activity.FavoriteActivity;
import app.adapter.FavoritePresenter.FavoriteResultCallback;

public class FavoriteResultHandler implements FavoriteResultCallback {
    public final FavoriteActivity activity;

    public FavoriteResultHandler(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void finishWithResult(String original, String trans, String language) {
        // The extras carry both texts as given plus a boolean "type"; for example, language "ru"
        // sends false.
        Intent intent = new Intent();
        intent.putExtra("original", original);
        intent.putExtra("translated", trans);
        // "type" is true only when language equals "en"; null language throws.
        intent.putExtra("type", language.equals("en"));

        // The result has to be set before finish so that the calling screen receives it.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void showTotal(int count) {
        activity.totalTV.setText(String.valueOf(count));
    }
}
