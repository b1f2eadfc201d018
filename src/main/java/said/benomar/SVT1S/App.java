/*
 * Keeps process-wide statics: a class-load time in milliseconds and one shared 64-entry string
 * array, pre-filled with empty strings.
 */
package said.benomar.SVT1S;

import android.app.Application;

public final class App extends Application {
    public static final App instance = null;


    public static double startTime = System.currentTimeMillis();
    public static String[] strings = new String[64];

    static {
        for (int i = 0; i < 64; i++) {
            strings[i] = "";
        }
    }

    public static final String[] getStrings() {
        return strings;
    }
}
