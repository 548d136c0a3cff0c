/*
 * Converts dp to pixels and reads the screen width using the system display metrics.
 */
package master.app.libcleaner.utils;

import android.content.res.Resources;

public class UiUtils {

    public static int dipToPx(int dip) {
        // Rounds the result. At density 1.5, 3 dp gives 4.5, which becomes 5 px.
        return Math.round(dip * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidthPixels() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
