// Stand-in for the B4A runtime: the keywords that the app's classes reach through their null field __c.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final File File = new File();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void LogImpl(String id, String message, int color) {
        android.util.Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.lastException;
    }

    public static final Colors Colors = new Colors();

    public static class Colors {
        public final int Blue = android.graphics.Color.BLUE;
        public final int Red = android.graphics.Color.RED;
    }
}
