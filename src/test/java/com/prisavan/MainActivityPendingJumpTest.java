/*
 * Checks how the main screen handles a pending jump left in App's static fields when it comes back
 * to the front. A class jump is jumpTag 9527 together with a pending class and course. It either
 * opens the subject list, or shows a contact dialog whose left button opens customer service when
 * online. Picking a subject sets 9528 and returns to the class tab. Any other tag opens its tab
 * directly, and every handled jump resets jumpTag to -1.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prisavan.activities.MainActivity;
import com.prisavan.activities.SelectSubjectActivity;
import com.prisavan.bean.ClassInfo;
import com.prisavan.bean.HomeSelectCourse;
import com.prisavan.view.CommonDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import cn.udesk.UdeskSDKManager;

public class MainActivityPendingJumpTest extends MainScreenHarness {
    private MainActivity activity;

    @Before
    public void startMainScreen() {
        // Cleared so each test can tell whether customer service was opened by its own click.
        UdeskSDKManager.getInstance().lastSdkToken = null;
        signIn("1001");
        activity = launch();
        // Four bar items mean the startup requests have finished before a jump is staged.
        idleUntil(() -> barItems(activity).size() == 4);
    }

    /** Leaves a class jump pending, as the app's other screens do, and comes back to the main screen. */
    private void returnWithClassJump(String categoryId) {
        App.pendingClassInfo = new ClassInfo(categoryId);
        App.pendingCourse = new Gson().fromJson("{\"id\":\"101\",\"name\":\"期货基础知识\"}", HomeSelectCourse.CourseListBean.class);
        // 9527 marks a class jump; the pending class and course set just above go with it.
        App.jumpTag = 9527;
        // Pausing and resuming is what makes the main screen pick up the pending jump, as
        // returning from another screen would.
        controller.pause().resume();
    }

    private Dialog contactDialog() {
        // The dialog appears only after a backend answer, so the test waits for it instead of
        // checking at once.
        idleUntil(() -> showingDialog(d -> d instanceof CommonDialog) != null);
        Dialog dialog = showingDialog(d -> d instanceof CommonDialog);
        assertEquals("暂无班级学习功能模块，如有疑问请联系客服",
                ((TextView) dialog.findViewById(R.id.dialog_message_tv)).getText().toString());
        // The jump is already cleared while the dialog is still open.
        assertEquals(-1, App.jumpTag);
        return dialog;
    }

    @Test
    public void categoryWithClassesOpensTheSubjectListAndPickingOneOpensTheClassTab() {
        // Category 8 is one the test backend answers with classes; category 9 below has none.
        returnWithClassJump("8");
        // The subject list is started asynchronously, so the test waits for the started intent.
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent subjects = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectSubjectActivity.class.getName(), subjects.getComponent().getClassName());

        // Built from the exact intent the main screen sent, so its extras carry through.
        SelectSubjectActivity subjectActivity = Robolectric.buildActivity(SelectSubjectActivity.class, subjects).setup().get();
        ListView list = (ListView) ((ViewGroup) subjectActivity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("期货基础知识", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // Picking a subject stages tag 9528, which the main screen turns into the class tab once
        // the returning intent arrives.
        assertEquals(9528, App.jumpTag);

        Intent back = shadowOf(subjectActivity).getNextStartedActivity();
        assertEquals("101", back.getStringExtra("courseId"));
        // Delivered through newIntent because the main screen is already running; the courseId
        // extra names the picked course.
        controller.newIntent(back);
        idleUntil(() -> "MyClassFragment".equals(shownFragmentName(activity)));
        assertEquals(-1, App.jumpTag);
    }

    @Test
    public void categoryWithoutClassesShowsTheContactDialog() {
        returnWithClassJump("9");
        Dialog dialog = contactDialog();
        // The right button only dismisses the dialog, so no customer-service session is started.
        dialog.findViewById(R.id.dialog_right_btn).performClick();
        assertFalse(dialog.isShowing());
        assertNull(UdeskSDKManager.getInstance().lastSdkToken);

        // A second class jump shows the dialog again, so it is not a one-time prompt.
        returnWithClassJump("9");
        contactDialog().findViewById(R.id.dialog_left_btn).performClick();
        // Customer service is opened with the signed-in uid as its token, and with the nickname
        // that signIn stored.
        assertEquals("1001", UdeskSDKManager.getInstance().lastSdkToken);
        assertEquals("学员1001", UdeskSDKManager.getInstance().lastConfig.defaultUserInfo.get("nick_name"));
    }

    @Test
    public void contactWithoutNetworkShowsNetworkError() {
        returnWithClassJump("9");
        Dialog dialog = contactDialog();
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the left button shows the network error toast instead of opening
        // customer service.
        shadowOf(manager).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.dialog_left_btn).performClick();
        assertEquals(activity.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertNull(UdeskSDKManager.getInstance().lastSdkToken);
    }

    @Test
    public void anyOtherJumpTagOpensThatTab() {
        // 8 is an ordinary tab tag, here the questions tab.
        App.jumpTag = 8;
        controller.pause().resume();
        idleFor(50);
        assertEquals("MyQuestionsFragment", shownFragmentName(activity));
        assertEquals(-1, App.jumpTag);
    }
}
