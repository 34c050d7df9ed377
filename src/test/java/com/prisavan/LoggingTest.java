/*
 * Checks the app's file logger and network-change receiver under Robolectric. The logger tests
 * read what FileLogger writes to a per-day text file in the external log folder, and what reaches
 * logcat through ShadowLog. They also check that old day files are trimmed. The receiver test
 * finds the NetworkChangeReceiver that the main screen registers, feeds it a series of faked
 * connectivity states and broadcasts, and checks its networkType after each. It then checks that
 * unregistering removes the receiver, even when done twice.
 */
package com.prisavan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import org.junit.Test;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import app.logging.FileLogger;
import app.logging.NetworkChangeReceiver;

public class LoggingTest extends MainScreenHarness {
    /** The build's log folder; Robolectric gives each test its own external storage. */
    private static File logDir() {
        return new File(Environment.getExternalStorageDirectory(), "ytklog");
    }

    @Test
    public void onlyWarnAndErrorReachTheDayFileAndLogcatOnlyWhileEnabled() throws Exception {
        // With logging off nothing may reach logcat, yet the warn call still goes to the day file,
        // as the line check below shows.
        FileLogger.enabled = false;
        FileLogger.info("LogTag", "quiet");
        FileLogger.warn("LogTag", "disk almost full");
        assertTrue(ShadowLog.getLogsForTag("LogTag").isEmpty());

        // Turned on only around the debug call, so exactly one logcat entry is expected. It is
        // turned off right after so the static flag is not left on.
        FileLogger.enabled = true;
        FileLogger.debug("LogTag", "loud");
        FileLogger.enabled = false;
        assertEquals(1, ShadowLog.getLogsForTag("LogTag").size());

        // The day file is named from today's date as yyyyMMdd plus .txt. It holds only the warn
        // line, because neither info nor debug is written to the file.
        File today = new File(logDir(), new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
        List<String> lines = Files.readAllLines(today.toPath(), StandardCharsets.UTF_8);
        assertEquals(1, lines.size());
        // A line is a timestamp, the level text, the tag and the message, separated by single
        // spaces.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d warn的日志 LogTag disk almost full"));
    }

    @Test
    public void onlyTheNewestFifteenLogFilesStay() throws Exception {
        // Seventeen dated files plus one file that is not a day file. The error write below
        // triggers the trim.
        logDir().mkdirs();
        for (int day = 1; day <= 17; day++) {
            new File(logDir(), String.format("200001%02d.txt", day)).createNewFile();
        }
        new File(logDir(), "notes.log").createNewFile();
        FileLogger.error("LogTag", "trim");
        List<String> names = Arrays.asList(logDir().list());
        // Today's new file plus 17 old ones makes 18 dated files. Keeping the newest 15 drops the
        // 3 oldest, and with notes.log left alone that gives 16 names.
        assertEquals(16, names.size());
        assertTrue(names.contains("notes.log"));
        assertFalse(names.contains("20000101.txt") || names.contains("20000102.txt") || names.contains("20000103.txt"));
        // The fourth-oldest file survives, so the cut falls exactly at fifteen dated files.
        assertTrue(names.contains("20000104.txt"));
    }

    private static NetworkInfo network(int type, boolean connected) {
        // Builds a NetworkInfo of the given type whose detailed and coarse states both say
        // connected, or both say disconnected.
        return ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
    }

    @Test
    public void receiverRegisteredByTheMainScreenTracksTheNetworkType() {
        launch();
        ShadowApplication application = shadowOf(App.getInstance());
        // Taken from the registered receivers rather than built here, so the test exercises the
        // very instance the main screen registered during launch().
        NetworkChangeReceiver receiver = (NetworkChangeReceiver) application.getRegisteredReceivers().stream()
                .map(wrapper -> wrapper.broadcastReceiver).filter(r -> r instanceof NetworkChangeReceiver)
                .findFirst().orElseThrow(AssertionError::new);
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The cases are mobile, Wi-Fi, no network (null, expecting -1) and Wi-Fi again.
        Integer[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, null, ConnectivityManager.TYPE_WIFI};
        int[] expected = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI, -1, ConnectivityManager.TYPE_WIFI};
        for (int i = 0; i < types.length; i++) {
            NetworkInfo mobile = network(ConnectivityManager.TYPE_MOBILE, types[i] != null && types[i] == ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, types[i] != null && types[i] == ConnectivityManager.TYPE_WIFI);
            // A null case clears the active network; otherwise whichever of the pair is connected
            // becomes active.
            shadowOf(manager).setActiveNetworkInfo(types[i] == null ? null : (mobile.isConnected() ? mobile : wifi));
            // The last case is a Wi-Fi-only device, which has no mobile NetworkInfo.
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, i == 3 ? null : mobile);
            shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            // The first case sends the app's own action string instead of CONNECTIVITY_ACTION, so
            // the receiver must react to both.
            App.getInstance().sendBroadcast(new Intent(i == 0 ? "com.cloudquestionbank_futures" : ConnectivityManager.CONNECTIVITY_ACTION));
            // Gives the broadcast time to be delivered and handled on the main looper before
            // networkType is read.
            idleFor(20);
            assertEquals(expected[i], receiver.networkType);
        }

        // Called twice: the test would fail if the second call threw, and afterwards the receiver
        // must be gone.
        App.getInstance().unregisterMainComponents();
        App.getInstance().unregisterMainComponents();
        assertFalse(application.getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver == receiver));
    }
}
