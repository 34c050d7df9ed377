/*
 * Checks what the main screen shows or does at startup besides its tabs. This covers the ad banner
 * dialog for the current course, the prompt to turn notifications on, the analytics binding
 * report, a stored app jump and the redirect to exam selection. Dialogs are found among all
 * dialogs Robolectric has recorded as shown, and one counts only while it is still showing.
 * Backend requests and reports are checked through the test backend's records.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectExaminActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Map;

import dialog.AdBannerDialog;
import storage.AppStorage;

public class MainActivityStartupExtrasTest extends MainScreenHarness {
    private static long adDialogsShown() {
        // Counts every ad dialog ever shown, closed ones included, so it can prove the banner
        // appears only once.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof AdBannerDialog).count();
    }

    private static Dialog shownAdDialog() {
        return showingDialog(d -> d instanceof AdBannerDialog);
    }

    private static Dialog shownNotificationDialog() {
        // Recognised by containing a close_iv view, since this dialog is matched by its content
        // rather than by its class.
        return showingDialog(d -> d.findViewById(R.id.close_iv) != null);
    }

    private void turnNotificationsOff() {
        NotificationManager manager = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(manager).setNotificationsEnabled(false);
    }

    @Test
    public void adBannerForTheCurrentCourseShowsItsImageAndOpensItsLink() {
        MainActivity activity = launch();
        // The banner image loads after the dialog shows, so the test waits for both.
        idleUntil(() -> shownAdDialog() != null
                && ((ImageView) shownAdDialog().findViewById(R.id.banner_iv)).getDrawable() != null);
        Dialog dialog = shownAdDialog();
        dialog.findViewById(R.id.banner_iv).performClick();
        assertFalse(dialog.isShowing());
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link comes from the test backend's ad for course 101, the course used when no
        // default is saved.
        assertEquals("https://example.com/courses/101/sprint", link.getDataString());
    }

    @Test
    public void adBannerClosesAndShowsOnlyOnce() {
        MainActivity activity = launch();
        idleUntil(() -> shownAdDialog() != null);
        shownAdDialog().findViewById(R.id.banner_close_iv).performClick();
        // Closing through the close icon leaves no ad dialog showing.
        assertEquals(null, shownAdDialog());

        // Reopening the main screen on another tab must not bring the banner back.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("showtag", 4));
        idleFor(500);
        // Only one was ever shown, so the closed banner did not come back.
        assertEquals(1, adDialogsShown());
    }

    @Test
    public void adBannerForAnotherCourseShowsNothing() {
        // With course 102 saved as the default, the ad for course 101 no longer matches the
        // current course.
        App.getInstance().getSharedPreferences("user_", 0).edit().putString("default_course", "{\"id\":\"102\"}").commit();
        launch();
        // Waits for the ad list request and then a little longer, so a late dialog would still be
        // caught.
        idleUntil(() -> backend.served.contains("/userInfo/getAdList"));
        idleFor(300);
        assertEquals(0, adDialogsShown());
    }

    @Test
    public void notificationDialogShowsUntilClosedOnce() {
        // Notifications being off is what makes the prompt appear.
        turnNotificationsOff();
        // A flag stored as on while notifications are off must not stop the dialog.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("isOpenNoticeAuthority", "1").commit();
        launch();
        Dialog dialog = shownNotificationDialog();
        dialog.findViewById(R.id.close_iv).performClick();
        assertFalse(dialog.isShowing());
        // Closing stores a flag so the prompt is not shown at the next launch.
        assertTrue(AppStorage.getInstance().isNoticeDialogClosed(App.getInstance()));
        controller.pause().stop().destroy();

        launch();
        // At the second launch the stored closed flag keeps the prompt away, even though
        // notifications are still off.
        assertEquals(null, shownNotificationDialog());
    }

    @Test
    public void notificationDialogButtonOpensTheSettings() {
        turnNotificationsOff();
        MainActivity activity = launch();
        shownNotificationDialog().findViewById(R.id.btn_go).performClick();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent names this app's package in the standard extra.
        assertEquals("com.prisavan", settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
    }

    @Test
    public void startReportsTheAnalyticsBinding() {
        signIn("1001");
        // The start reports the binding only while needBindGio is set.
        App.getInstance().needBindGio = true;
        launch();
        idleUntil(() -> !backend.gioBindings.isEmpty());
        Map<String, String> binding = backend.gioBindings.get(0);
        assertEquals(App.getPhoneUuid(App.getInstance()), binding.get("phone_uuid"));
        // A signed-in user is reported with is_visitor 0. The package name sent is this string,
        // which differs from the com.prisavan package used for notification settings.
        assertEquals(Arrays.asList("1001", "0", "com.cloudquestionbank_futures"),
                Arrays.asList(binding.get("userid"), binding.get("is_visitor"), binding.get("package_name")));
    }

    @Test
    public void pendingAppJumpOpensItsTabOnce() {
        // A stored jump of type 6 selects the mine tab at startup.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit().putString("jump_param", "{\"type\":6}").commit();
        MainActivity activity = launch();
        idleUntil(() -> "MTowMineFragment".equals(shownFragmentName(activity)) && barItems(activity).size() == 4);
        assertEquals(Arrays.asList("发现", "学习", "热卖", "*我的"), barItems(activity));

        // After a later showtag 1 the stored jump no longer wins, which shows it was applied only
        // once.
        controller.newIntent(new Intent(activity, MainActivity.class).putExtra("showtag", 1));
        idleFor(50);
        assertEquals("FindFragment", shownFragmentName(activity));
    }

    @Test
    public void categoryWithoutSubjectsOpensExamSelection() {
        // A cached category whose courseList is empty leaves no subject to show, so the start goes
        // to exam selection.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString("App_category", "{\"categoryId\":8,\"templateId\":3,\"courseList\":[]}").commit();
        MainActivity activity = launch();
        assertEquals(SelectExaminActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
