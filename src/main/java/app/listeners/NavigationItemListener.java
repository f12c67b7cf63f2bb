/*
 * Routes drawer selections for MainActivity. The history, favorites and settings screens are
 * started for a result so MainActivity can react when they return, while more apps and rating need
 * no answer. The drawer is closed after any selection, unknown ids included.
 */
package app.listeners;

import android.content.Intent;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.core.view.GravityCompat;

import com.google.android.material.navigation.NavigationView;
import com.welvelia.ruentranslator.R;
import com.welvelia.ruentranslator.activity.FavoriteActivity;
import com.welvelia.ruentranslator.activity.HistoryActivity;
import com.welvelia.ruentranslator.activity.MainActivity;
import com.welvelia.ruentranslator.activity.MoreAppActivity;
import com.welvelia.ruentranslator.activity.SettingActivity;

/**
 * The drawer's items. History and Favorites return a pair (1995); Settings returns 99.
 */
public final class NavigationItemListener implements NavigationView.OnNavigationItemSelectedListener {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            case R.id.nav_history:
                // Because history and favorites share 1995, the request code alone cannot tell
                // which of the two screens produced a returned result.
                activity.startActivityForResult(new Intent(activity, HistoryActivity.class), 1995);
                break;
            case R.id.nav_favorite:
                activity.startActivityForResult(new Intent(activity, FavoriteActivity.class), 1995);
                break;
            case R.id.nav_setting:
                activity.startActivityForResult(new Intent(activity, SettingActivity.class), 99);
                break;
            case R.id.nav_more_app:
                activity.startActivity(new Intent(activity, MoreAppActivity.class));
                break;
            case R.id.nav_rate:
                activity.openRatingPage();
                break;
        }
        activity.drawerLayout.closeDrawer(GravityCompat.START);
        // Returning true marks the item as selected even when no case matched.
        return true;
    }
}
