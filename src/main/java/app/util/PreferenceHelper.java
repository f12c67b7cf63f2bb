/*
 * Static helpers shared by the app's screens: typed reads and writes of one private preferences
 * file, a connectivity check, toasts, and alert dialogs that also work from non-activity contexts.
 * It also opens store pages and sizes the banner ad. Every preference method reaches the file
 * through prefs. Writes use apply, so they return before the value reaches disk, while later reads
 * in the same process already see the new value.
 */
package app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;
import android.widget.Toast;

import app.ui.dialog.InstallTtsDataListener;
import app.ui.dialog.NoOpDialogClickListener;
import app.ui.dialog.OpenTtsSettingsListener;

import com.google.android.gms.ads.AdSize;
import com.welvelia.ruentranslator.R;

/**
 * Static helpers: the "RU_EN_Translator" preferences file, network state, toasts, dialogs and the
 * banner size.
 */
public final class PreferenceHelper {
    private static final String PREFS = "RU_EN_Translator";

    private PreferenceHelper() {
    }

    /**
     * MODE_PRIVATE limits the file to this app, and the same cached instance comes back for the
     * same name on every call.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * def is returned only when the key is missing. A key stored under another type makes the
     * typed getter throw ClassCastException.
     */
    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static long getLong(Context context, String key, long def) {
        return prefs(context).getLong(key, def);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A missing ConnectivityManager or no active network counts as offline. isConnected reports a
     * connected link, not that a given server can be reached.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Goes through show, so the message also appears when context is a service rather than an
     * activity.
     */
    public static void showMessage(Context context, String message) {
        show(context, new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton(R.string.dialog_ok, NoOpDialogClickListener.instance));
    }

    /**
     * The install button gets an InstallTtsDataListener bound to the same context, and cancel
     * shares the no-op listener instance.
     */
    public static void showLanguageNotSupportedDialog(Context context) {
        show(context, new AlertDialog.Builder(context).setMessage(R.string.tts_not_supported)
                .setPositiveButton(R.string.install, new InstallTtsDataListener(context))
                .setNegativeButton(R.string.cancel, NoOpDialogClickListener.instance));
    }

    public static void showTtsErrorDialog(Context context) {
        show(context, new AlertDialog.Builder(context).setMessage(R.string.tts_error)
                .setPositiveButton(R.string.install, new OpenTtsSettingsListener(context))
                .setNegativeButton(R.string.cancel, NoOpDialogClickListener.instance));
    }

    /**
     * Outside an activity (the bubble's dialog runs from a service) the dialog is shown over
     * other apps.
     */
    @SuppressWarnings("deprecation")
    private static void show(Context context, AlertDialog.Builder builder) {
        AlertDialog dialog = builder.create();
        // The window type has to be set before show. TYPE_APPLICATION_OVERLAY is required from
        // Android O, and older versions use TYPE_PHONE. Both need the draw-over-apps permission,
        // or adding the window fails.
        if (!(context instanceof Activity) && dialog.getWindow() != null) {
            dialog.getWindow().setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE);
        }
        dialog.show();
    }

    /**
     * Opens the store page of packageId, or its web page when no store app is installed.
     */
    public static void openPlayStore(Context context, String packageId) {
        // FLAG_ACTIVITY_NEW_TASK allows the start from a non-activity context. With no store app,
        // startActivity throws ActivityNotFoundException and the web page is tried. If that also
        // fails, the error is only printed.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageId))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (Exception e) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + packageId))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * An adaptive banner as wide as the screen.
     */
    public static AdSize getAdSize(Activity activity) {
        // The width in dp is pixels divided by density, truncated: 1080 px at density 2.625 gives
        // 411 dp. The adaptive call then picks the banner height for that width in the current
        // orientation.
        float density = activity.getResources().getDisplayMetrics().density;
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
    }
}
