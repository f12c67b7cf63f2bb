/*
 * Holds the translator's input and result panes and routes every input source into one translation
 * path. Typed text, and pictures read by text recognition, end up in editText. continueAfterAds
 * then starts a TranslateChain, which reports back through showTranslation and onTranslationDone
 * because this fragment is its Host, and onTranslationDone hands the pair to SaveTranslationTask.
 * Direction lives in fromEnglish and is mirrored in the "TypeTranslate" preference and the
 * activity's labels. Voice, gallery and camera are started from the activity with request codes
 * 1992, 1993 and 1994, so their results arrive there rather than here.
 */
package com.welvelia.ruentranslator.fragment;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ResultAdapter;
import app.adapter.callback.CopyListener;
import app.task.SaveTranslationTask;
import app.task.TranslateChain;
import app.ui.dialog.DatabaseManager;
import app.ui.dialog.NoOpDialogClickListener;
import app.ui.dialog.OpenSearchAppListener;
import app.util.PreferenceHelper;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.TextRecognition;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.MainActivity;

import java.io.File;

/**
 * The main screen's input and result panes. fromEnglish follows TypeTranslate; a result ending in
 * "\n###dict" is shown as a list.
 */
public class MainFragment extends Fragment implements View.OnClickListener, TranslateChain.Host, CopyListener {
    public MainActivity activity;
    public EditText editText;
    public TextView textView;
    public ImageView googleImg;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    /**
     * Empty while no capture is pending; takePhoto sets it and onCaptureCanceled clears it.
     */
    public String photoPath = "";
    /**
     * True means the input is English. This is only the starting value until applySettings reads
     * the preference.
     */
    public boolean fromEnglish = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        // The host must be MainActivity; any other host fails at this cast.
        activity = (MainActivity) getActivity();
        editText = view.findViewById(R.id.edit_text);
        textView = view.findViewById(R.id.text_view);
        googleImg = view.findViewById(R.id.google_img);
        progressBar = view.findViewById(R.id.translate_progress_bar);
        recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Vertical style stacks the input over the result; horizontal puts them side by side.
        boolean vertical = activity.isVerticalStyle;
        LinearLayout panes = view.findViewById(R.id.panes);
        panes.setOrientation(vertical ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < panes.getChildCount(); i++) {
            // Each pane gets weight 1 and size 0 along the layout's axis, so they share the space
            // equally. Vertical means width MATCH_PARENT and height 0; horizontal is the reverse.
            panes.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(vertical ? ViewGroup.LayoutParams.MATCH_PARENT : 0,
                    vertical ? 0 : ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        for (int id : new int[]{R.id.translate_button, R.id.voice_button, R.id.gallery_button, R.id.camera_button, R.id.favorite_button}) {
            view.findViewById(id).setOnClickListener(this);
        }
        applySettings();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.translate_button:
                // The activity may show an interstitial first; it then calls continueAfterAds.
                if (!editText.getText().toString().isEmpty()) {
                    activity.onResumeAds();
                }
                break;
            case R.id.voice_button:
                startVoiceInput();
                break;
            case R.id.gallery_button:
                activity.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 1993);
                break;
            case R.id.camera_button:
                takePhoto();
                break;
            case R.id.favorite_button:
                saveFavorite();
                break;
        }
    }

    public void continueAfterAds() {
        String text = editText.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // The spinner is hidden again by showTranslation or resetViews, and the mark stays hidden
        // until onTranslationDone decides.
        progressBar.setVisibility(View.VISIBLE);
        googleImg.setVisibility(View.GONE);
        new TranslateChain(activity, this, text, fromEnglish).start();
    }

    @Override
    public void showTranslation(String result) {
        progressBar.setVisibility(View.GONE);
        setTranslatedText(result);
    }

    @Override
    public void onTranslationDone(String type) {
        // Only web results show the web service's mark.
        googleImg.setVisibility("2".equals(type) ? View.GONE : View.VISIBLE);
        // The pair is read back from the views at callback time, together with the "en" or "ru"
        // direction code and the result type.
        new SaveTranslationTask(DatabaseManager.getInstance(activity), editText.getText().toString(),
                textView.getText().toString(), fromEnglish ? "en" : "ru", type).execute();
    }

    @Override
    public OnSuccessListener<String> onDeviceResult() {
        // Listener for the on-device path. It shows the result, then records it with type "2" in
        // the same way as a chain result.
        return result -> {
            showTranslation(result);
            onTranslationDone("2");
        };
    }

    public void setInputText(String text) {
        editText.setText(text);
        // Puts the cursor after the last character.
        editText.setSelection(editText.getText().length());
    }

    public void setTranslatedText(String result) {
        ResultAdapter.show(textView, recyclerView, result, this, fromEnglish);
    }

    public void resetViews() {
        progressBar.setVisibility(View.GONE);
        // An empty result clears both the text view and the list.
        setTranslatedText("");
    }

    public void applySettings() {
        fromEnglish = PreferenceHelper.getBoolean(activity, "TypeTranslate", true);
        activity.setLanguageLabels(fromEnglish);
    }

    /** Flips the direction and moves the result into the input to translate it back. */
    public void swapLanguages() {
        fromEnglish = !fromEnglish;
        PreferenceHelper.putBoolean(activity, "TypeTranslate", fromEnglish);
        activity.setLanguageLabels(fromEnglish);
        // Strips the dictionary marker so a list result goes back into the input as plain lines;
        // "кошка\n\nкот\n###dict" becomes "кошка\n\nкот".
        setInputText(textView.getText().toString().replace("\n###dict", ""));
        googleImg.setVisibility(View.GONE);
        // Clears the old result without starting a new translation; the user has to press
        // translate.
        resetViews();
    }

    /** Text recognition puts the picture's words into the input and translates them. */
    public void processImage(Uri uri) {
        Context context = activity;
        try {
            progressBar.setVisibility(View.VISIBLE);
            // fromFilePath can throw for an unreadable URI, and the catch below handles that.
            // Recognition results arrive later on the listeners.
            TextRecognition.getClient().process(InputImage.fromFilePath(context, uri))
                    .addOnSuccessListener(text -> {
                        progressBar.setVisibility(View.GONE);
                        // A whitespace-only result counts as no text, and the input is left
                        // unchanged.
                        if (text.getText().trim().isEmpty()) {
                            PreferenceHelper.showToast(context, context.getString(R.string.no_text_found));
                        } else {
                            setInputText(text.getText().trim());
                            // Calls continueAfterAds directly, so this path skips
                            // activity.onResumeAds.
                            continueAfterAds();
                        }
                    })
                    .addOnFailureListener(e -> {
                        progressBar.setVisibility(View.GONE);
                        PreferenceHelper.showToast(context, context.getString(R.string.something_went_wrong));
                    });
        } catch (Exception e) {
            progressBar.setVisibility(View.GONE);
            PreferenceHelper.showToast(context, context.getString(R.string.something_went_wrong));
        }
    }

    public void onCaptureCanceled() {
        if (!photoPath.isEmpty()) {
            // Removes the temp file takePhoto created, whether the capture was cancelled or failed
            // to start.
            new File(photoPath).delete();
        }
        photoPath = "";
    }

    public void startVoiceInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE, fromEnglish ? "en-US" : "ru-RU");
        try {
            activity.startActivityForResult(intent, 1992);
        } catch (ActivityNotFoundException e) {
            // With no app to handle speech recognition, a dialog offers to install one instead.
            new AlertDialog.Builder(activity).setMessage(R.string.no_recognizer)
                    .setPositiveButton(R.string.install, new OpenSearchAppListener(activity))
                    .setNegativeButton(R.string.cancel, NoOpDialogClickListener.instance)
                    .show();
        }
    }

    /** The camera writes into a cache file shared through the FileProvider. */
    public void takePhoto() {
        try {
            // createTempFile creates the file at once. Its path is kept so the capture result can
            // be read from it and so a cancel can delete it.
            File file = File.createTempFile("photo", ".jpg", activity.getCacheDir());
            photoPath = file.getAbsolutePath();
            // The authority must match the FileProvider declared for this package.
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            // Grants the camera app write access to the content URI.
            activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri)
                    .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), 1994);
        } catch (Exception e) {
            // Deletes any temp file already created and clears photoPath before the error toast.
            onCaptureCanceled();
            PreferenceHelper.showToast(activity, getString(R.string.something_went_wrong));
        }
    }

    /** Saves the shown pair into Favorite; a saved original is replaced. */
    public void saveFavorite() {
        String original = editText.getText().toString();
        String translated = textView.getText().toString();
        // Both the original and the result must be non-empty.
        if (original.isEmpty() || translated.isEmpty()) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("Original", original);
        values.put("Translated", translated);
        // The direction is stored with the pair as "en" or "ru".
        values.put("Type", fromEnglish ? "en" : "ru");
        DatabaseManager.getInstance(activity).helper.getWritableDatabase()
                .insertWithOnConflict("Favorite", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        PreferenceHelper.showToast(activity, getString(R.string.added_favorite));
    }

    @Override
    public void onCopy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Empty text is neither copied nor toasted.
        if (clipboard != null && !text.isEmpty()) {
            clipboard.setPrimaryClip(ClipData.newPlainText("label", text));
            PreferenceHelper.showToast(activity, getString(R.string.copied));
        }
    }
}
