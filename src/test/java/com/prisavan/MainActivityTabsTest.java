/*
 * Checks the main screen's bottom bar and tab switching. Each test starts on the tab named by the
 * showtag extra and reads the bar through barItems, where a leading star marks the selected item.
 * The tests cover the default-course choice, re-tapping a tab to scroll to the top, and the red
 * dot from the backend. They also cover tab jumps by new intent and by jumpTag, and the back-press
 * exit.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.prisavan.activities.MainActivity;
import com.prisavan.view.MyScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class MainActivityTabsTest extends MainScreenHarness {
    private MainActivity launchOnTab(int showtag) {
        MainActivity activity = launch(new Intent(App.getInstance(), MainActivity.class).putExtra("showtag", showtag));
        // The bar is filled after a backend answer, so four items mean startup has finished.
        idleUntil(() -> barItems(activity).size() == 4);
        return activity;
    }

    @Test
    public void showtagOpensTheAskedTabAndAnUnknownOneTheFirst() {
        // Showtag 4 selects the third bar item.
        MainActivity activity = launchOnTab(4);
        assertEquals(Arrays.asList("发现", "学习", "*热卖", "我的"), barItems(activity));
        assertEquals("FeaturedCourseTowFragment", shownFragmentName(activity));
        controller.pause().stop().destroy();

        // An unknown showtag such as 99 falls back to the first tab.
        MainActivity other = launchOnTab(99);
        assertEquals(Arrays.asList("*发现", "学习", "热卖", "我的"), barItems(other));
        assertEquals("FindFragment", shownFragmentName(other));
    }

    @Test
    public void savedDefaultCourseIsKeptOnlyWhileInTheList() {
        App.getInstance().getSharedPreferences("user_", 0).edit().putString("default_course", "{\"id\":\"102\"}").commit();
        launchOnTab(1);
        // 102 is in the course list, so the saved default is kept.
        assertEquals("102", App.getInstance().currentCourse.getId());
        controller.pause().stop().destroy();

        App.getInstance().getSharedPreferences("user_", 0).edit().putString("default_course", "{\"id\":\"777\"}").commit();
        launchOnTab(1);
        // 777 is not in the list, so the saved default is dropped and course 101 is used instead.
        assertEquals("101", App.getInstance().currentCourse.getId());
    }

    @Test
    public void barTapSwitchesTabAndTappingTheSelectedOneScrollsToTop() {
        MainActivity activity = launchOnTab(1);
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        // Index 3 is the fourth bar item, the mine tab.
        bar.getChildAt(3).performClick();
        idleFor(50);
        assertEquals("MTowMineFragment", shownFragmentName(activity));
        assertEquals(Arrays.asList("发现", "学习", "热卖", "*我的"), barItems(activity));

        MyScrollView page = shownFragment(activity).getView().findViewById(R.id.home_scrollview);
        // Made tall so that the page can scroll; the idle lets layout apply the new height.
        page.getChildAt(0).setMinimumHeight(5000);
        idleFor(50);
        page.scrollTo(0, 800);
        assertEquals(800, page.getScrollY());
        // Tapping the item that is already selected scrolls its page back to the top instead of
        // switching tabs.
        bar.getChildAt(3).performClick();
        idleFor(300);
        // The smooth scroll moves the page as a frame is drawn; here no frame is drawn by itself.
        page.computeScroll();
        assertEquals(0, page.getScrollY());
        assertEquals("MTowMineFragment", shownFragmentName(activity));
    }

    @Test
    public void redDotFollowsTheBackendForThisUser() {
        signIn("1001");
        MainActivity activity = launchOnTab(1);
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        // After the backend answers, the dot shows on the second item for this signed-in user, and
        // not on the first.
        idleUntil(() -> bar.getChildAt(1).findViewById(R.id.item_bar_dot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, bar.getChildAt(0).findViewById(R.id.item_bar_dot).getVisibility());

        // Checking again with these arguments gets an answer that hides the dot.
        activity.checkRedDot("9", "8");
        idleUntil(() -> bar.getChildAt(1).findViewById(R.id.item_bar_dot).getVisibility() == View.GONE);
    }

    @Test
    public void newIntentWithShowtagOpensThatTab() {
        MainActivity activity = launchOnTab(1);
        // Showtag 15 sent to a running screen opens the study tab.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("showtag", 15));
        idleUntil(() -> "StudyFragment".equals(shownFragmentName(activity)));
        assertEquals(Arrays.asList("发现", "*学习", "热卖", "我的"), barItems(activity));
    }

    @Test
    public void freeCoursePageHidesTheBarAndBackRestoresIt() {
        MainActivity activity = launchOnTab(4);
        // Tag 3 opens the free course page, which hides the bar.
        App.jumpTag = 3;
        controller.pause().resume();
        idleFor(50);
        assertEquals("FreeCollarFragment", shownFragmentName(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_menu).getVisibility());

        // Back from that page returns to the tab shown before it and makes the bar visible again.
        activity.onBackPressed();
        idleFor(50);
        assertEquals("FeaturedCourseTowFragment", shownFragmentName(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_menu).getVisibility());
        assertEquals(Arrays.asList("发现", "学习", "*热卖", "我的"), barItems(activity));
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndClearsTheStoredJump() {
        MainActivity activity = launchOnTab(1);
        activity.onBackPressed();
        // The first back press only warns; the screen stays open.
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());

        // Stored between the two presses so the test can see the exit clear it.
        android.preference.PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("jump_param", "{\"type\":6}").commit();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Exiting clears the stored jump and empties App.activities.
        assertEquals(null, storage.AppStorage.getInstance().getJumpParam(activity));
        assertTrue(App.activities.isEmpty());
    }

    @Test
    public void failedRequestShowsNetworkError() {
        // With the backend stopped, the startup requests fail and a network error toast appears.
        backend.stop();
        MainActivity activity = launch();
        String networkError = activity.getString(R.string.network_error);
        idleUntil(() -> networkError.equals(ShadowToast.getTextOfLatestToast()));
    }
}
