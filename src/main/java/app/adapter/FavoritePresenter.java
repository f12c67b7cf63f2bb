/*
 * Gives PairPresenter a distinct callback type for the favorites list; filtering, binding and row
 * taps are all inherited unchanged.
 */
package app.adapter;

import android.content.Context;

import java.util.List;

public class FavoritePresenter extends PairPresenter<FavoritePresenter.FavoriteResultCallback> {
    public interface FavoriteResultCallback extends PairPresenter.ResultCallback {
    }

    public FavoritePresenter(Context context, List<String[]> rows, FavoriteResultCallback callback) {
        super(context, rows, callback);
    }
}
