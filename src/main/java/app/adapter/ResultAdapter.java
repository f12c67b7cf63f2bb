/*
 * Displays a translation result either as plain text or, for dictionary-style results, as a list
 * of rows that each have a copy button. show is the entry point. It always writes the raw text to
 * the TextView; when the marker is present it also builds a new adapter over the non-empty lines
 * and swaps which view is visible. Copy taps go straight to the CopyListener with that row's text.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.callback.CopyListener;

import com.welvelia.ruentranslator.R;

import java.util.ArrayList;

/**
 * Rows of a dictionary result, each with a copy button that hands the row's text to listener.
 */
public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {
    public final Context context;
    public final ArrayList<String> items;
    public final CopyListener listener;

    public ResultAdapter(Context context, ArrayList<String> items, CopyListener listener, boolean fromEnglish) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    /**
     * Shows result in textView or, when it ends in "\n###dict", its lines as rows of list.
     * textView keeps the raw text either way.
     */
    public static void show(TextView textView, RecyclerView list, String result, CopyListener listener, boolean fromEnglish) {
        textView.setText(result);
        textView.setVisibility(View.VISIBLE);
        // Resetting visibility first means a plain result hides a list left over from an earlier
        // dictionary result.
        list.setVisibility(View.GONE);
        if (result.contains("\n###dict")) {
            ArrayList<String> rows = new ArrayList<>();
            // Every occurrence of the marker is removed before splitting, so e.g. "a\nb\n###dict"
            // gives rows "a" and "b"; empty lines from doubled newlines are dropped.
            for (String row : result.replace("\n###dict", "").split("\n")) {
                if (!row.isEmpty()) {
                    rows.add(row);
                }
            }
            list.setAdapter(new ResultAdapter(textView.getContext(), rows, listener, fromEnglish));
            list.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the text view's space in the layout while the list
            // is shown.
            textView.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_result, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        String text = items.get(position);
        holder.resultTV.setText(text);
        holder.copyButton.setOnClickListener(v -> listener.onCopy(text));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView resultTV;
        public final View copyButton;

        public Holder(View view) {
            super(view);
            resultTV = view.findViewById(R.id.result_tv);
            copyButton = view.findViewById(R.id.copy_button);
        }
    }
}
