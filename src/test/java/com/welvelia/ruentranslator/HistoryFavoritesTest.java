/*
 * Robolectric tests for the history and favorites lists reached from the main screen's drawer.
 * translate types text, presses the button and waits until the pair is in history. open picks a
 * drawer item, checks that the drawer closed and that the list was started for result 1995, then
 * builds that screen from the intent as the system would. The first test covers counts,
 * newest-first order, search, and a picked row returning its pair and direction to the main
 * screen. The second clears each list twice and expects the error toast only on the already-empty
 * clear.
 */
package com.welvelia.ruentranslator;

import static com.welvelia.ruentranslator.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.PreferenceHelper;

import com.welvelia.ruentranslator.activity.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryFavoritesTest {
    private MainActivity main;

    @Before
    public void setUp() {
        freshApp();
        main = startMain();
    }

    private void translate(String text) {
        main.fragment.editText.setText(text);
        main.findViewById(R.id.translate_button).performClick();
        // Waiting for the history entry makes each translation finish before the next one starts,
        // which fixes the list order.
        until(() -> historyType(text) != null);
    }

    /** Picks the drawer item and builds the screen it starts, as the system would. */
    private PairListActivity<?> open(int item, Class<? extends PairListActivity<?>> type) {
        main.drawerLayout.openDrawer(GravityCompat.START);
        main.navigationView.getMenu().performIdentifierAction(item, 0);
        idle(500);
        assertFalse(main.drawerLayout.isDrawerOpen(GravityCompat.START));
        var started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1995, started.requestCode);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // Robolectric only records the started intent, so the list screen is built by hand from
        // it.
        PairListActivity<?> list = Robolectric.buildActivity(type, started.intent).setup().get();
        idle(0);
        return list;
    }

    private static String total(PairListActivity<?> list) {
        return list.totalTV.getText().toString();
    }

    @Test
    public void historyAndFavoritesListTranslationsAndAPickedRowReturnsToTheMainScreen() {
        translate("hello");
        translate("world");
        // Saves the pair currently shown, which is "world".
        main.findViewById(R.id.favorite_button).performClick();

        PairListActivity<?> favorites = open(R.id.nav_favorite, FavoriteActivity.class);
        // The total label shows the item count as text.
        assertEquals("1", total(favorites));
        assertEquals("world", favorites.presenter.items.get(0)[0]);

        // Both translations are listed with the newest first.
        PairListActivity<?> history = open(R.id.nav_history, HistoryActivity.class);
        assertEquals("2", total(history));
        assertEquals("world", history.presenter.items.get(0)[0]);
        assertEquals("hello", history.presenter.items.get(1)[0]);
        EditText search = history.findViewById(R.id.search_edit);
        // An uppercase Cyrillic query still puts "hello" first, so matching ignores case and is
        // not limited to the English original text.
        search.setText("ХЕЛ");
        assertEquals("hello", history.presenter.items.get(0)[0]);
        search.setText("wor");
        // The total follows the filter, not the full list.
        assertEquals("1", total(history));
        assertEquals(1, history.presenter.getItemCount());

        RecyclerView rows = history.findViewById(R.id.list_view);
        idle(0);
        // After the "wor" filter, row 0 is "world".
        rows.getChildAt(0).performClick();
        assertTrue(history.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(history).getResultCode());
        // Swapping first sets the direction to Russian, so the result must set it back to English
        // from the saved pair.
        main.findViewById(R.id.swap_layout).performClick();
        // The captured result is delivered to the main screen by hand.
        main.onActivityResult(1995, Activity.RESULT_OK, shadowOf(history).getResultIntent());
        assertEquals("world", main.fragment.editText.getText().toString());
        assertEquals("ворлд", main.fragment.textView.getText().toString());
        assertTrue(PreferenceHelper.getBoolean(main, "TypeTranslate", false));
        assertTrue(main.fragment.fromEnglish);
        assertEquals("English", main.textView1.getText().toString());
    }

    @Test
    public void clearAllEmptiesTheListAndAnEmptyListShowsTheErrorToast() {
        translate("hello");
        main.findViewById(R.id.favorite_button).performClick();
        for (PairListActivity<?> list : new PairListActivity<?>[]{
                open(R.id.nav_history, HistoryActivity.class), open(R.id.nav_favorite, FavoriteActivity.class)}) {
            // Resetting per list makes the toast count start from zero for each one.
            ShadowToast.reset();
            // Round 0 clears the single item with no toast; round 1 clears an empty list and so
            // produces exactly one toast.
            for (int round = 0; round < 2; round++) {
                list.findViewById(R.id.clear_button).performClick();
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                idle(0);
                assertEquals(0, list.presenter.getItemCount());
                assertEquals("0", total(list));
                assertEquals(round, ShadowToast.shownToastCount());
            }
            assertEquals(main.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        }
    }
}
