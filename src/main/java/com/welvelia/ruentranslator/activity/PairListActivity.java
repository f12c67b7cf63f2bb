/*
 * Generic base for the History and Favorite screens. A subclass passes its table name and title
 * string id to the constructor and supplies the presenter and the two clear-dialog listeners.
 * onCreate reads every row of the table once and hands the list to the presenter, which also
 * serves as the RecyclerView adapter. The list is re-filtered on each change of the search text.
 */
package com.welvelia.ruentranslator.activity;

import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvelia.ruentranslator.R;

import java.util.ArrayList;
import java.util.List;

import app.adapter.PairPresenter;
import app.listeners.LocaleAwareActivity;
import app.ui.dialog.DatabaseManager;

/**
 * Shared screen for History and Favorite: searchable list of saved pairs, total and clear all.
 */
public abstract class PairListActivity<P extends PairPresenter<?>> extends LocaleAwareActivity {
    /**
     * Set in onCreate before the search filter or the watcher first uses it.
     */
    public P presenter;
    public TextView totalTV;
    public final String table;
    public final int title;

    /**
     * table is used as the query's table name, and title as a string resource id for the heading.
     */
    protected PairListActivity(String table, int title) {
        this.table = table;
        this.title = title;
    }

    protected abstract P createPresenter(List<String[]> rows);

    protected abstract DialogInterface.OnClickListener clearListener();

    protected abstract DialogInterface.OnClickListener cancelListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pair_list);
        ((TextView) findViewById(R.id.title_tv)).setText(title);
        totalTV = findViewById(R.id.total_tv);

        RecyclerView list = findViewById(R.id.list_view);
        list.setLayoutManager(new LinearLayoutManager(this));
        // The presenter has to exist before the filter call and the watcher below, since both use
        // it.
        presenter = createPresenter(loadRows());
        list.setAdapter(presenter);

        EditText search = findViewById(R.id.search_edit);
        // Filters once with the field's current text, because the watcher only fires on later
        // changes.
        presenter.filter(search.getText().toString());
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The whole current search text is passed on every change, not just the edited
                // part.
                presenter.filter(s.toString());
            }
        });

        // The dialog's buttons come from the subclass, and this class deletes nothing itself.
        findViewById(R.id.clear_button).setOnClickListener(v -> new AlertDialog.Builder(this)
                .setMessage(R.string.clear_all_msg)
                .setPositiveButton(R.string.clear_all, clearListener())
                .setNegativeButton(R.string.cancel, cancelListener())
                .show());
    }

    /** All rows of the table as {original, translated, type}, newest first. */
    private List<String[]> loadRows() {
        List<String[]> rows = new ArrayList<>();
        // Columns are read by position 0 to 2 in the requested order, and "Id DESC" puts the
        // newest row first. try-with-resources closes the cursor.
        try (Cursor c = DatabaseManager.getInstance(this).helper.getReadableDatabase().query(table,
                new String[]{"Original", "Translated", "Type"}, null, null, null, null, "Id DESC")) {
            while (c.moveToNext()) {
                rows.add(new String[]{c.getString(0), c.getString(1), c.getString(2)});
            }
        } catch (Exception e) {
            // On any error the rows read so far are returned, possibly none, so the screen still
            // opens with the list it has.
            Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
        }
        return rows;
    }
}
