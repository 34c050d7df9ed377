/*
 * Launches the main screen with extras taken from system properties, lets it run for two seconds,
 * then prints what it shows. The printout covers the offline bar if visible, the bottom bar or
 * that it is hidden, the page, any showing dialogs with their visible texts, and the latest toast.
 * It then draws the window and each showing dialog, centred, into one bitmap and saves it as a PNG
 * under target. Native graphics mode makes the drawing produce real pixels.
 */
package com.prisavan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavan.activities.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: launches the app against the stand-in backend as its host would and prints what the
 * screen shows. Extras come from -D properties: offlineTag, showtag, tag, and uid (a signed-in user).
 * Run it with: mvn test -Dtest=StartApp -Dshowtag=4 -DofflineTag=false
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends MainScreenHarness {
    @Test
    public void start() throws IOException {
        Intent intent = new Intent(App.getInstance(), MainActivity.class);
        // Missing properties give offlineTag false, showtag 1 and tag 2.
        intent.putExtra("offlineTag", Boolean.getBoolean("offlineTag"));
        intent.putExtra("showtag", Integer.getInteger("showtag", 1));
        intent.putExtra("tag", Integer.getInteger("tag", 2));
        // Signs in only when a uid property is given; otherwise the start runs with no user
        // stored.
        if (System.getProperty("uid") != null) {
            signIn(System.getProperty("uid"));
        }
        MainActivity activity = launch(intent);
        // A fixed two seconds lets backend answers, dialogs and images settle before the screen is
        // read.
        idleFor(2000);

        System.out.println("== screen");
        if (activity.findViewById(R.id.offline_ll).getVisibility() == View.VISIBLE) {
            System.out.println("offline bar: " + mark(activity, R.id.main_homebar_tv) + " " + mark(activity, R.id.main_mybar_tv));
        }
        if (activity.findViewById(R.id.main_menu).getVisibility() == View.VISIBLE) {
            System.out.println("bar: " + barItems(activity));
        } else {
            System.out.println("bar: hidden");
        }
        System.out.println("page: " + shownFragmentName(activity));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("dialog: " + dialog.getClass().getSimpleName() + " " + texts(dialog.getWindow().getDecorView()));
            }
        }
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        View decor = activity.getWindow().getDecorView();
        // Sized from the decor view, so the capture matches the laid-out window.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        // Dialogs are separate windows that the activity's decor does not draw, so each showing
        // one is painted on top.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                canvas.save();
                // Centres the dialog: for a 1080-wide window and a 900-wide dialog, the x offset
                // is (1080 - 900) / 2 = 90.
                canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f, (decor.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                canvas.restore();
            }
        }
        // A relative path, so the file lands under target in the working directory and is
        // overwritten on each run.
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }

    /**
     * Marks a selected offline-bar label with a leading star, as barItems does for the main bar.
     */
    private static String mark(MainActivity activity, int textId) {
        TextView text = activity.findViewById(textId);
        return (text.isSelected() ? "*" : "") + text.getText();
    }

    /**
     * Gathers visible TextView texts depth first. A hidden TextView adds nothing, while a hidden
     * group is still searched.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
