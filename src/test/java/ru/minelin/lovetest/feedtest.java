/*
 * Runs main under Robolectric against the local feed server, which answers every request with the
 * current bytes of target/feed.xml. Each test writes a feed body with serve, launches main, taps a
 * sign and then drives the main looper until the download's answer has been handled. It then
 * checks dailyhoroscope's state, the screen text or the log. The feed file and main's static
 * fields are shared across tests, so each test serves its own body before it launches.
 */
package ru.minelin.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import feedsite.feedserver;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The feed jobs, run from main against the stand-in feed sites. */
@RunWith(RobolectricTestRunner.class)
public class feedtest {
    static final Path feed = Paths.get("target/feed.xml").toAbsolutePath();
    static final String[] ru = {"ОВЕН", "ТЕЛЕЦ", "БЛИЗНЕЦЫ", "РАК", "ЛЕВ", "ДЕВА", "ВЕСЫ", "СКОРПИОН", "СТРЕЛЕЦ", "КОЗЕРОГ", "ВОДОЛЕЙ", "РЫБЫ"};
    static final String[] en = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};

    static {
        try {
            // The file must exist before the server starts, because the handler reads it on every
            // request and readAllBytes would fail on a missing file.
            Files.write(feed, new byte[0]);
            feedserver.start(feed, "src/test/feed.p12", "feedpass".toCharArray());
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a failed start makes class
            // initialization fail and every test in the class errors.
            throw new RuntimeException(e);
        }
    }

    /** A feed whose items give each sign the description "NAME" + words. */
    static void serve(String[] names, String words, String charset) throws Exception {
        // For example, names {"Leo"} and words " good news" give <item><title>Leo
        // today</title><description>Leo good news</description></item>.
        StringBuilder rss = new StringBuilder("<rss><channel><title>Daily</title>");
        for (String name : names)
            rss.append("<item><title>").append(name).append(" today</title><description>").append(name).append(words).append("</description></item>");
        serve(rss.append("</channel></rss>").toString(), charset);
    }

    static void serve(String body, String charset) throws Exception {
        // The charset decides the bytes on disk. Because the server rereads the file per request,
        // a body written mid-test is what the next request gets.
        Files.write(feed, body.getBytes(charset));
    }

    /** Runs the main looper's due tasks, its clock held, until done or count tenths of a second pass. */
    static void idleUntil(int count, BooleanSupplier done) throws InterruptedException {
        // idle() runs only the tasks already due and does not advance the clock, so main's 500 ms
        // recheck does not fire here, unlike start.idle.
        for (int i = 0; i < count && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Chooses the sign and waits for its horoscope; the screen's lines fit its width and join to the sign's name + words. */
    static void showsTheSign(String sign, String words) throws Exception {
        start.launch();
        start.tap(sign);
        start.idle();
        assertEquals("LOAD", main._horoscope._state);
        String[] lines = maintest.screen().split("\n");
        // More than one line shows the text was wrapped to the screen.
        assertTrue(lines.length > 1);
        // Joining with single spaces gives back the description, so each break replaces exactly
        // one space. The loop below also checks that every line fits the screen's width in pixels.
        assertEquals(sign + words, String.join(" ", lines));
        for (String line : lines)
            assertTrue(line, main._text.getPaint().measureText(line) <= main._text.getResources().getDisplayMetrics().widthPixels);
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void showsTheRussianFeed() throws Exception {
        String words = " звёзды обещают спокойный вечер".repeat(15);
        // The ru-rRU qualifiers give Russian sign buttons, which the tap on ЛЕВ needs, and the
        // test expects the app to decode the windows-1251 bytes.
        serve(ru, words, "windows-1251");
        showsTheSign("ЛЕВ", words);
    }

    @Test
    public void showsTheEnglishFeedOverHttps() throws Exception {
        String words = " the stars promise a calm evening".repeat(15);
        serve(en, words, "UTF-8");
        showsTheSign("Leo", words);
    }

    @Test
    public void asksAgainAfterAResponseError() throws Exception {
        serve("ResponseError: try again later", "UTF-8");
        start.launch();
        start.tap("Leo");
        // Waits in real time until the main looper has work queued, that is, until the first
        // answer has arrived. Only then does it swap in the good feed.
        for (int i = 0; i < 100 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(100);
        serve(en, " good news", "UTF-8");
        // start.idle advances the clock 500 ms per step, so main's recheck runs and the app
        // fetches the new body.
        start.idle();
        assertEquals("Leo good news", maintest.screen().replace("\n", " "));
    }

    @Test
    public void aSignChosenWhileLoadingGetsItsHoroscopeOnceLoaded() throws Exception {
        serve(en, " good news", "UTF-8");
        start.launch();
        start.tap("Leo");
        // Waits on the loaded flag itself, since with the clock held the screen is not refreshed.
        // The sign saved while loading must still get its text.
        idleUntil(100, () -> main._horoscope._rss._isload);
        assertEquals("Leo good news", main._horoscope._gethoroscope());
    }

    @Test
    public void aBodyThatIsNotXmlLogsErrorParse() throws Exception {
        for (String body : new String[] {"this is not a feed at all", ""}) {
            // The log is cleared each round, so the empty body's check cannot pass on the first
            // body's message.
            ShadowLog.clear();
            serve(body, "UTF-8");
            start.launch();
            start.tap("Leo");
            idleUntil(20, () -> maintest.logged("Error Parse"));
            assertTrue(body, maintest.logged("Error Parse"));
            // The screen stays on the NO_LOAD text.
            assertEquals("loading", maintest.screen());
        }
    }

    @Test
    @Config(qualifiers = "ru-rRU")
    public void dropsUnknownSignsMarksBigTextsAndFollowsTheLanguage() throws Exception {
        // An unknown title comes first, so Leo gets its own text only if that unknown item is
        // dropped rather than counted as a sign.
        String[] unknownFirst = new String[13];
        unknownFirst[0] = "НЕЗНАКОМЕЦ";
        System.arraycopy(ru, 0, unknownFirst, 1, 12);
        // 120 repeats of the 31-character phrase give 3720 characters, enough to set the big-text
        // flag.
        String words = " звёзды обещают спокойный вечер".repeat(120);
        serve(unknownFirst, words, "windows-1251");
        showsTheSign("ЛЕВ", words);
        assertTrue(main._horoscope._isbigtext);
        // getTextSize is in pixels, so dividing by scaledDensity gives the 16 sp that main sets
        // for big text.
        assertEquals(16, main._text.getTextSize() / main._text.getResources().getDisplayMetrics().scaledDensity, 0.01);
        serve(en, " good news", "UTF-8");
        // The en button restarts main with English and a new download, and the saved sign Leo is
        // shown in English.
        start.tap("en");
        start.idle();
        assertEquals("Leo good news", maintest.screen().replace("\n", " "));
    }
}
