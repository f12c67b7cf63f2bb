/*
 * Gives PairPresenter a distinct callback type for the history list; filtering, binding and row
 * taps come unchanged from PairPresenter.
 */
package app.adapter;

import android.content.Context;

import java.util.List;

public class HistoryPresenter extends PairPresenter<HistoryPresenter.HistoryResultCallback> {
    public interface HistoryResultCallback extends PairPresenter.ResultCallback {
    }

    public HistoryPresenter(Context context, List<String[]> rows, HistoryResultCallback callback) {
        super(context, rows, callback);
    }
}
