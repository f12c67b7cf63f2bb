/*
 * Shows a cancelable, untitled limit dialog that offers to remove ads or watch an ad, and keeps
 * its buttons in step with the ad's load state. The loading and loaded flags from the constructor
 * pick the first layout in onCreate, and updateAdStatus replaces it once loading ends. button2 and
 * button3 swap visibility, so one of the two shows, and the status text is shown only alongside
 * button3.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.welvelia.ruentranslator.R;

public class LimitDialog extends Dialog {
    public LimitDialogListener listener;
    /**
     * True while an ad is still loading; onCreate checks it before loaded.
     */
    public boolean loading;
    public boolean loaded;

    public LimitDialog(Context context, LimitDialogListener listener, boolean loading, boolean loaded) {
        super(context);
        this.listener = listener;
        this.loading = loading;
        this.loaded = loaded;
    }


    /**
     * Marks loading as finished, then shows button2 if the ad loaded, or button3 with the failure
     * text if it did not.
     */
    public void updateAdStatus(boolean loaded) {
        try {
            this.loading = false;
            this.loaded = loaded;
            // Views are looked up on each call, so if the layout is not set yet the lookups give
            // null and the exception is only printed; the flags set above still apply when
            // onCreate runs.
            Button button2 = findViewById(R.id.button2);
            Button button3 = findViewById(R.id.button3);
            TextView adStatus = findViewById(R.id.ad_status);

            if (loaded) {
                button2.setVisibility(View.VISIBLE);
                button3.setVisibility(View.GONE);
                adStatus.setVisibility(View.GONE);
            } else {
                button2.setVisibility(View.GONE);
                button3.setVisibility(View.VISIBLE);
                adStatus.setVisibility(View.VISIBLE);
                adStatus.setText(getContext().getString(R.string.ad_load_fail));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // It must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.limit_dialog);
        // Unlike ConfirmDialog, this one can be closed with the back key as well as the close
        // image.
        setCancelable(true);
        AppCompatImageView closeImage = findViewById(R.id.close_image);
        Button button1 = findViewById(R.id.button1);
        Button button2 = findViewById(R.id.button2);
        Button button3 = findViewById(R.id.button3);
        TextView adStatus = findViewById(R.id.ad_status);
        closeImage.setOnClickListener(new LimitDialogCloseListener(this));
        button1.setOnClickListener(new RemoveAdsClickListener(this));
        button2.setOnClickListener(new WatchAdClickListener(this));

        // Example: loading=true with loaded=true still shows the loading text and button3, because
        // loading is checked first.
        if (loading){
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.VISIBLE);
            adStatus.setVisibility(View.VISIBLE);
            adStatus.setText(getContext().getString(R.string.ad_is_loading));
        } else if (loaded){
            button2.setVisibility(View.VISIBLE);
            button3.setVisibility(View.GONE);
            adStatus.setVisibility(View.GONE);
        } else {
            button2.setVisibility(View.GONE);
            button3.setVisibility(View.VISIBLE);
            adStatus.setVisibility(View.VISIBLE);
            adStatus.setText(getContext().getString(R.string.ad_load_fail));
        }
    }

    /**
     * Marker type; RemoveAdsClickListener casts it to MainLimitDialogListener, so any instance
     * passed in must be of that type.
     */
    public interface LimitDialogListener {
    }
}
