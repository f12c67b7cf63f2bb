/*
 * Backs a RecyclerView of saved translation pairs held as string arrays. The constructor copies
 * the rows twice. originalItems stays the full set, and items is the visible subset that filter
 * rebuilds from it and that binding and the item count read. A row tap and each filter pass report
 * to the callback, so the owning screen gets either the chosen pair or the new total. Each row
 * needs at least three entries, since a tap reads index 2.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welvelia.ruentranslator.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists saved pairs; each row is a String[3] {original, translated, type}.
 */
public class PairPresenter<C extends PairPresenter.ResultCallback> extends RecyclerView.Adapter<PairPresenter.Holder> {
    public interface ResultCallback {
        void finishWithResult(String original, String trans, String language);

        void showTotal(int count);
    }

    public final Context context;
    public final List<String[]> items;
    public final List<String[]> originalItems;
    /**
     * Not final, so the owner can swap or clear it; every use checks for null first.
     */
    public C callback;

    public PairPresenter(Context context, List<String[]> rows, C callback) {
        this.context = context;
        this.items = new ArrayList<>(rows);
        this.originalItems = new ArrayList<>(rows);
        this.callback = callback;
    }

    /** Shows the rows whose original or translated text contains query (any case), then the count. */
    public void filter(String query) {
        // A null query is treated as empty, and after trimming a blank query keeps every row; e.g.
        // "  Cat " becomes "cat" and matches "Black cat".
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        items.clear();
        for (String[] row : originalItems) {
            if (q.isEmpty() || contains(row[0], q) || contains(row[1], q)) {
                items.add(row);
            }
        }
        // Any number of rows may have changed, so a full refresh is used rather than item-level
        // notifications.
        notifyDataSetChanged();
        if (callback != null) {
            callback.showTotal(items.size());
        }
    }

    private static boolean contains(String text, String q) {
        return text != null && text.toLowerCase(Locale.ROOT).contains(q);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pair, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String[] row = items.get(position);
        holder.originalTV.setText(row[0]);
        holder.translatedTV.setText(row[1]);
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.finishWithResult(row[0], row[1], row[2]);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView originalTV;
        public final TextView translatedTV;

        public Holder(View view) {
            super(view);
            originalTV = view.findViewById(R.id.original_tv);
            translatedTV = view.findViewById(R.id.translated_tv);
        }
    }
}
