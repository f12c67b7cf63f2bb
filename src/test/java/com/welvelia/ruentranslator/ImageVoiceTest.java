/*
 * Robolectric tests for the main screen's picture and voice input. Pictures are drawn as PNG files
 * with java.awt and fed back through onActivityResult with the fragment's request codes, 1993 for
 * the gallery and 1994 for the camera. Text recognition must then fill the input and a translation
 * must appear. The tests also cover the toast for a blank picture, deletion of a cancelled
 * capture's temp file, appending of recognized speech to the input, and the dialog shown when no
 * recognizer exists.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.startMain;
import static com.welvelia.ruentranslator.TestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.speech.RecognizerIntent;

import com.welvelia.ruentranslator.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class ImageVoiceTest {
    private Context app;
    private MainActivity activity;

    @Before
    public void setUp() {
        app = TestSupport.freshApp();
        activity = startMain();
    }

    /** A picture with words on it, as a camera or the gallery would give. */
    private static File picture(File file, String words) throws Exception {
        // A 640x140 white canvas with 56-point black sans-serif text on baseline y=90, large
        // enough for recognition.
        BufferedImage image = new BufferedImage(640, 140, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setColor(Color.WHITE);
        graphics.fillRect(0, 0, 640, 140);
        graphics.setColor(Color.BLACK);
        graphics.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 56));
        graphics.drawString(words, 30, 90);
        graphics.dispose();
        // Always writes PNG, even into the camera's .jpg temp path.
        ImageIO.write(image, "png", file);
        return file;
    }

    private String input() {
        return activity.fragment.editText.getText().toString();
    }

    @Test
    public void wordsOfAPickedPictureAreTranslated() throws Exception {
        activity.findViewById(R.id.gallery_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1993, pick.requestCode);
        assertEquals("image/*", pick.intent.getType());
        File file = picture(new File(app.getCacheDir(), "words.png"), "good morning");
        // A file URI, as a picker might return.
        activity.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        until(() -> "гоод морнинг".equals(activity.fragment.textView.getText().toString()));
        assertEquals("good morning", input());
    }

    @Test
    public void aPhotoIsTranslatedAndACancelledOneLeavesNoFile() throws Exception {
        activity.findViewById(R.id.camera_button).performClick();
        Intent capture = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera is handed a FileProvider content URI rather than a raw file path.
        assertEquals("content", ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
        // Plays the camera's part by writing the picture to the path the fragment created.
        picture(new File(activity.fragment.photoPath), "good night");
        // The capture result carries no data, so the photo is found only through photoPath.
        activity.onActivityResult(1994, Activity.RESULT_OK, null);
        until(() -> "гоод нигхт".equals(activity.fragment.textView.getText().toString()));

        activity.findViewById(R.id.camera_button).performClick();
        File photo = new File(activity.fragment.photoPath);
        // The temp file exists as soon as the button is pressed, because createTempFile creates
        // it.
        assertTrue(photo.exists());
        activity.onActivityResult(1994, Activity.RESULT_CANCELED, null);
        // Cancelling deletes the file and clears the stored path.
        assertFalse(photo.exists());
        assertEquals("", activity.fragment.photoPath);
    }

    @Test
    public void aPictureWithoutWordsSaysSo() throws Exception {
        // An empty string draws nothing, leaving a plain white picture.
        File blank = picture(new File(app.getCacheDir(), "blank.png"), "");
        activity.onActivityResult(1993, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(blank)));
        until(() -> app.getString(R.string.no_text_found).equals(ShadowToast.getTextOfLatestToast()));
        // The input stays empty when no words are found.
        assertEquals("", input());
    }

    @Test
    public void speechFillsTheInputOrIsAppended() {
        activity.findViewById(R.id.voice_button).performClick();
        ShadowActivity.IntentForResult voice = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1992, voice.requestCode);
        // The default direction is English, so the recognizer is asked for en-US.
        assertEquals("en-US", voice.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        Intent spoken = new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS,
                new ArrayList<>(Arrays.asList("good morning", "good mourning")));
        activity.onActivityResult(1992, Activity.RESULT_OK, spoken);
        assertEquals("good morning", input());
        activity.onActivityResult(1992, Activity.RESULT_OK, spoken);
        // The second result is appended with no separator: "good morning" + "good morning".
        assertEquals("good morninggood morning", input());
    }

    @Test
    public void withoutARecognizerADialogOffersOne() {
        // With activity checking on, an intent nothing can handle throws
        // ActivityNotFoundException, which leads to the dialog branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.voice_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
