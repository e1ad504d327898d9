/*
 * Tests of main that need no feed: language detection and saving, saving the sign, and the first
 * screen's text and buttons. The helpers read the app's files in Robolectric's files folder, the
 * screen text, the log and the button labels, and feedtest uses them too.
 */
package ru.minelin.lovetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The jobs that need no feed, run from main. */
@RunWith(RobolectricTestRunner.class)
public class maintest {
    static File file(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    static String firstLine(String name) throws Exception {
        return Files.readAllLines(file(name).toPath()).get(0);
    }

    static String screen() {
        return main._text.getText().toString();
    }

    static boolean logged(String message) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(message));
    }

    static String label(int sign) {
        // The language buttons come first, then the sign buttons, then the text, so 2 + sign
        // assumes two languages; for example, label(11) reads child 13.
        return ((android.widget.TextView) ((android.view.ViewGroup) main._text.getParent()).getChildAt(2 + sign)).getText().toString();
    }

    @Test
    public void startsInEnglishWithNothingSaved() throws Exception {
        start.launch();
        assertEquals("choose your sign", screen());
        assertEquals("Aries", label(0));
        assertEquals("Pisces", label(11));
        assertEquals("en", firstLine("language.dat"));
    }

    @Test
    public void detectsTheLanguageOnceThenKeepsTheSavedOne() throws Exception {
        // Each case is {language, country, expected}: de_KZ gives ru, ru_DE gives ru and de_DE
        // gives en. Deleting language.dat forces detection each time.
        String[][] cases = {{"de", "KZ", "ru"}, {"ru", "DE", "ru"}, {"de", "DE", "en"}};
        for (String[] c : cases) {
            file("language.dat").delete();
            Locale.setDefault(new Locale(c[0], c[1]));
            start.launch();
            assertEquals(c[0] + "_" + c[1], c[2], main._loc._getcurrentlanguage());
        }
        // language.dat now holds en, so de_KZ, which would detect ru, must keep the saved en.
        Locale.setDefault(new Locale("de", "KZ"));
        start.launch();
        assertEquals("en", main._loc._getcurrentlanguage());
    }

    @Test
    public void choosingASignSavesItAndStartsTheDownload() throws Exception {
        start.launch();
        start.tap("Leo");
        // Leo is index 4 and is saved as the text "4".
        assertEquals("4", firstLine("fileforsign"));
        assertEquals("NO_LOAD", main._horoscope._state);
        assertEquals("loading", screen());
        assertTrue(logged("start load"));
        start.launch();
        assertEquals(4, main._horoscope._sign);
        // A saved value that is not a number gives sign -1 and the choose prompt.
        Files.writeString(file("fileforsign").toPath(), "Leo\n");
        start.launch();
        assertEquals(-1, main._horoscope._sign);
        assertEquals("choose your sign", screen());
    }

    @Test
    public void changingTheLanguageSavesItAndSwitchesTheScreen() throws Exception {
        start.launch();
        start.tap("ru");
        assertEquals("ru", firstLine("language.dat"));
        assertEquals("выберите свой знак", screen());
        assertEquals("ОВЕН", label(0));
    }

    @Test
    public void aMissingKeyHasNoTranslation() throws Exception {
        start.launch();
        assertEquals("No translate", main._loc._get("MISSING"));
    }
}
