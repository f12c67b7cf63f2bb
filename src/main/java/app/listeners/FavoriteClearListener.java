/*
 * Confirm handler for clearing favorites: it deletes every Favorite row through the shared
 * database manager, then empties both presenter lists, refreshes the view and sets the shown total
 * to 0. A failed or empty delete shows a generic error toast instead.
 */
package app.listeners;

import android.content.DialogInterface;
import android.widget.Toast;

import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.FavoriteActivity;
import app.adapter.FavoritePresenter;
import app.adapter.FavoritePresenter.FavoriteResultCallback;
import app.ui.dialog.DatabaseManager;

public final class FavoriteClearListener implements DialogInterface.OnClickListener {
    public final FavoriteActivity activity;

    public FavoriteClearListener(FavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        if (activity.presenter != null) {
            try {
                FavoritePresenter presenter = activity.presenter;

                DatabaseManager manager = DatabaseManager.getInstance(presenter.context);
                int deleted;
                try {
                    // The where clause "1" matches every row, and delete returns how many were
                    // removed; the writable handle is kept on the manager before use.
                    deleted = (manager.database = manager.helper.getWritableDatabase()).delete("Favorite", "1", null);
                    manager.database.close();
                } catch (Exception e) {
                    // A failure closes through the manager and forces -1, so the error toast below
                    // runs.
                    manager.close();
                    deleted = -1;
                }

                // An already empty table returns 0 and also takes the toast branch.
                if (deleted > 0) {
                    presenter.items.clear();
                    presenter.originalItems.clear();
                    presenter.notifyDataSetChanged();

                    FavoriteResultCallback handler = presenter.callback;
                    // The cast expects the callback to be a FavoriteResultHandler; anything else
                    // throws and is only logged by the outer catch.
                    if (handler != null) {
                        ((FavoriteResultHandler) handler).showTotal(0);
                    }
                } else {
                    Toast.makeText(presenter.context, presenter.context.getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
