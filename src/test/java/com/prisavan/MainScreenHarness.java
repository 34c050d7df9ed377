/*
 * Base for the main-screen tests, run under Robolectric. Before each test it starts a local
 * backend, points App.baseUrl at it and resets the static jump state. After each test it releases
 * the exit helper and stops the backend. Subclasses launch MainActivity through launch(), which
 * keeps the controller for later lifecycle calls. They use the idle helpers to let backend answers
 * and looper work arrive, then read the screen through the fragment and bar helpers.
 */
package com.prisavan;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.BackendServer;
import utils.AppExitHelper;

/**
 * Starts the stand-in backend, points the app at it and launches MainActivity as the host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MainScreenHarness {
    protected BackendServer backend;
    /**
     * Set by the latest launch(). Pause, resume, newIntent and destroy go through it, so it always
     * refers to the most recently launched screen.
     */
    protected ActivityController<MainActivity> controller;

    @Before
    public void startBackend() throws IOException {
        // Started on port 0; baseUrl() then gives the address the app must use.
        backend = new BackendServer(0);
        App.baseUrl = backend.baseUrl();
        // These statics outlive a single test, so each test starts with no pending jump, course or
        // class.
        App.jumpTag = -1;
        App.pendingCourse = null;
        App.pendingClassInfo = null;
    }

    @After
    public void stopBackend() {
        AppExitHelper.release();
        backend.stop();
    }

    protected MainActivity launch(Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible before
        // returning.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        return controller.get();
    }

    protected MainActivity launch() {
        return launch(new Intent(App.getInstance(), MainActivity.class));
    }

    protected void signIn(String uid) {
        // Stores the user JSON, deriving the session id, nickname and username from the uid; for
        // uid 1001 the nickname becomes 学员1001.
        PreferenceManager.getDefaultSharedPreferences(App.getInstance()).edit()
                .putString("user", "{\"uid\":\"" + uid + "\",\"sessionid\":\"s-" + uid
                        + "\",\"nickname\":\"学员" + uid + "\",\"username\":\"1380000" + uid + "\"}").commit();
    }

    /** Runs the main looper until the condition holds, failing after ten seconds. */
    protected void idleUntil(BooleanSupplier condition) {
        // Uses a wall-clock deadline, because idling moves only the looper's own clock.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // Each round runs at least 20 ms of both looper time and real time.
            idleFor(20);
        }
    }

    /**
     * Runs the main looper for the given real time, so that answers from the backend arrive, and
     * moves its clock on alike, so that animations and frames run.
     */
    protected void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        // A do-while, so even a zero wait runs one slice.
        do {
            // Moving the looper clock on by 10 ms runs the tasks due in that slice, such as
            // animation frames.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                // The real sleep gives answers from the backend's threads time to reach the looper
                // before the next slice.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        } while (System.currentTimeMillis() < end);
        // A final idle runs whatever is already due when the time is up.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first dialog still showing that matches, or null. */
    protected static Dialog showingDialog(Predicate<Dialog> matches) {
        // Checks isShowing because the shown-dialog list keeps dismissed dialogs too.
        return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && matches.test(d))
                .findFirst().orElse(null);
    }

    protected Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_fl);
    }

    protected String shownFragmentName(MainActivity activity) {
        Fragment fragment = shownFragment(activity);
        // Null while the content frame holds no fragment yet.
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** The bar's item names in order, the selected one marked with a leading "*". */
    protected List<String> barItems(MainActivity activity) {
        RecyclerView bar = activity.findViewById(R.id.mainbar_rv);
        List<String> items = new ArrayList<>();
        // Reads only the laid-out children, so a bar that is not filled yet gives a shorter list.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView name = bar.getChildAt(i).findViewById(R.id.item_bar_tv);
            items.add((bar.getChildAt(i).isSelected() ? "*" : "") + name.getText());
        }
        return items;
    }
}
