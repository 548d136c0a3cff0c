/*
 * Formats byte counts for display, as the text the tests read back from views.
 */
package master.app.libcleaner.utils;

import java.util.Locale;

public class StringUtils {

    private static final String[] UNITS = {"KB", "MB", "GB"};

    /**
     * Bytes below 1024 print as a whole number ("512B"); larger sizes get one decimal, a '.' in
     * every locale and no space ("1.5KB", "12.7MB", "1.2GB").
     */
    public static String formatBytes(long bytes) {
        // Negative values also take this branch and print as a whole number, for example "-5B".
        if (bytes < 1024) {
            return bytes + "B";
        }
        double value = bytes;
        int unit = -1;
        // Divides at least once, so unit is at least 0 (KB). The loop stops at GB: 5 TB gives
        // "5120.0GB". Example: 2048 gives 2.0, unit 0, so "2.0KB".
        do {
            value /= 1024;
            unit++;
        } while (value >= 1024 && unit < UNITS.length - 1);
        return String.format(Locale.US, "%.1f%s", value, UNITS[unit]);
    }
}
