/*
 * Binds the shared pair-list screen to the "History" table with the history title. The base class
 * loads and filters the rows, and this subclass supplies the presenter with its
 * HistoryResultHandler plus the clear-all dialog's two button listeners.
 */
package com.welvelia.ruentranslator.activity;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.R;

import java.util.List;

import app.adapter.HistoryPresenter;
import app.listeners.HistoryClearListener;
import app.listeners.HistoryDialogNoopListener;
import app.listeners.HistoryResultHandler;

public class HistoryActivity extends PairListActivity<HistoryPresenter> {
    public HistoryActivity() {
        // The table name goes straight into the database query, so it has to match the stored
        // table.
        super("History", R.string.history);
    }

    @Override
    protected HistoryPresenter createPresenter(List<String[]> rows) {
        return new HistoryPresenter(this, rows, new HistoryResultHandler(this));
    }

    @Override
    protected DialogInterface.OnClickListener clearListener() {
        return new HistoryClearListener(this);
    }

    @Override
    protected DialogInterface.OnClickListener cancelListener() {
        return HistoryDialogNoopListener.INSTANCE;
    }
}
