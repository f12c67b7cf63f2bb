/*
 * Builds an untitled, non-cancelable dialog from a custom layout and wires its yes and no buttons
 * and a show-again checkbox to separate listener classes. Each listener receives this dialog and
 * reads its context and listener fields, so the constructor must set both before any button is
 * pressed.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.TextView;

import com.welvelia.ruentranslator.R;

public class ConfirmDialog extends Dialog {
    public Context context;
    public ConfirmDialogListener listener;


    public ConfirmDialog(Context context, ConfirmDialogListener listener) {
        super(context);
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.my_custom_dialog);
        // The back key and outside taps do not close it, so it closes only through the yes or no
        // buttons.
        setCancelable(false);
        CheckBox showAgainCheckbox = findViewById(R.id.show_again_checkbox);
        TextView yesButton = findViewById(R.id.dialog_yes_button);
        TextView noButton = findViewById(R.id.dialog_no_button);
        yesButton.setOnClickListener(new DownloadConfirmListener(this));
        noButton.setOnClickListener(new DownloadDeclineListener(this));
        showAgainCheckbox.setOnCheckedChangeListener(new ShowAgainCheckListener(this));


    }

    /**
     * Marker type with no methods; the yes and no listeners cast it to SplashDownloadHolder, so
     * any instance passed in must be of that type.
     */
    public interface ConfirmDialogListener {
    }


}
