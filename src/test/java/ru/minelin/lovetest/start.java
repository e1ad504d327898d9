package ru.minelin.lovetest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;
import feedsite.feedserver;
import java.nio.file.Paths;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts main as Android launches it, taps the buttons named by -Dtaps (comma-separated labels, such as ru,ЛЕВ),
 * serves the feed file of -Dfeed from the stand-in feed sites, and prints the screen and the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class start {
    public static void launch() {
        // Each launch builds a new main, which replaces the static fields the tests read.
        Robolectric.buildActivity(main.class).setup();
    }

    public static void tap(String label) {
        // The text view is a child of the layout too; every child whose text equals label is
        // clicked.
        ViewGroup layout = (ViewGroup) main._text.getParent();
        for (int i = 0; i < layout.getChildCount(); i++)
            if (((TextView) layout.getChildAt(i)).getText().toString().equals(label)) layout.getChildAt(i).performClick();
    }

    /** Lets the main looper run, the downloads' answers too, until the feed has loaded or ten seconds pass. */
    public static void idle() throws InterruptedException {
        for (int i = 0; i < 100 && main._horoscope._state.equals(main._horoscope._state_no_load); i++) {
            Thread.sleep(100);
            // The sleep lets the download's thread finish; idleFor moves the clock past main's 500
            // ms re-check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        if (System.getProperty("feed") != null)
            feedserver.start(Paths.get(System.getProperty("feed")).toAbsolutePath(), "src/test/feed.p12", "feedpass".toCharArray());
        launch();
        // With no taps property the split gives one empty label.
        for (String label : System.getProperty("taps", "").split(",")) tap(label);
        idle();
        ViewGroup layout = (ViewGroup) main._text.getParent();
        System.out.println("---- screen ----");
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView view = (TextView) layout.getChildAt(i);
            // Buttons print in brackets; the text view prints as it is.
            System.out.println(view == main._text ? view.getText() : "[" + view.getText() + "]");
        }
    }
}
