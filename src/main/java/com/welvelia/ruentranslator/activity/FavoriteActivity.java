/*
 * Binds the shared pair-list screen to the "Favorite" table with the favorites title. The base
 * class loads and filters the rows, and this subclass supplies the presenter with its
 * FavoriteResultHandler plus the clear-all dialog's two button listeners.
 */
package com.welvelia.ruentranslator.activity;

import android.content.DialogInterface;

import com.welvelia.ruentranslator.R;

import java.util.List;

import app.adapter.FavoritePresenter;
import app.listeners.FavoriteClearListener;
import app.listeners.FavoriteDialogNoopListener;
import app.listeners.FavoriteResultHandler;

public class FavoriteActivity extends PairListActivity<FavoritePresenter> {
    public FavoriteActivity() {
        // The table name goes straight into the database query, so it has to match the stored
        // table.
        super("Favorite", R.string.favorites);
    }

    @Override
    protected FavoritePresenter createPresenter(List<String[]> rows) {
        return new FavoritePresenter(this, rows, new FavoriteResultHandler(this));
    }

    @Override
    protected DialogInterface.OnClickListener clearListener() {
        return new FavoriteClearListener(this);
    }

    @Override
    protected DialogInterface.OnClickListener cancelListener() {
        return FavoriteDialogNoopListener.INSTANCE;
    }
}
