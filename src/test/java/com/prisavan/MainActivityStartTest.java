/*
 * Checks the main screen's two start modes. Online, the first launch asks the backend for the
 * category and caches it in shared preferences, so a second launch reuses it without that request.
 * Offline, a separate two-button bar is shown with the mine tab selected, and each button switches
 * the page.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityStartTest extends MainScreenHarness {
    @Test
    public void onlineStartAsksForTheCategoryOnceThenUsesTheCache() {
        MainActivity first = launch();
        idleUntil(() -> barItems(first).size() == 4);
        assertEquals(Arrays.asList("*发现", "学习", "热卖", "我的"), barItems(first));
        assertEquals("FindFragment", shownFragmentName(first));
        // The category answer is cached under App_category, which is what lets the next start skip
        // the request.
        assertNotNull(PreferenceManager.getDefaultSharedPreferences(first).getString("App_category", null));
        // Destroyed fully so that the next launch builds a fresh screen and goes through startup
        // again.
        controller.pause().stop().destroy();

        // Cleared so the next check sees only requests made by the second launch.
        backend.served.clear();
        MainActivity second = launch();
        idleUntil(() -> barItems(second).size() == 4);
        assertEquals("FindFragment", shownFragmentName(second));
        // With the category cached, the second start never asks /exam/findCategory.
        assertFalse(backend.served.contains("/exam/findCategory"));
    }

    @Test
    public void offlineStartOpensTheMineTabInTheOfflineBar() {
        // The offlineTag extra alone selects the offline mode; no showtag is given.
        MainActivity activity = launch(new Intent(App.getInstance(), MainActivity.class).putExtra("offlineTag", true));
        TextView home = activity.findViewById(R.id.main_homebar_tv);
        TextView mine = activity.findViewById(R.id.main_mybar_tv);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.offline_ll).getVisibility());
        assertEquals("MTowMineFragment", shownFragmentName(activity));
        // Each pair is the home then the mine selection state; only the button for the shown page
        // is selected.
        assertEquals(Arrays.asList(false, true), Arrays.asList(home.isSelected(), mine.isSelected()));

        activity.findViewById(R.id.main_homebar_ll).performClick();
        idleFor(50);
        assertEquals("FindFragment", shownFragmentName(activity));
        assertEquals(Arrays.asList(true, false), Arrays.asList(home.isSelected(), mine.isSelected()));

        activity.findViewById(R.id.main_mybar_ll).performClick();
        idleFor(50);
        assertEquals("MTowMineFragment", shownFragmentName(activity));
        assertEquals(Arrays.asList(false, true), Arrays.asList(home.isSelected(), mine.isSelected()));
    }
}
