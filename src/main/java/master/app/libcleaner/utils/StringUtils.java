/*
 * Turns byte counts into short size strings for display.
 */
package master.app.libcleaner.utils;

import java.util.Locale;

public class StringUtils {
    /**
     * Plain bytes below 1 KB ("512B"), otherwise two decimals and the unit ("1.50KB", "45.60MB",
     * "1.20GB"), always with '.' as the decimal point.
     */
    public static String formatBytes(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = bytes / 1024.0;
        int unit = 0;
        // Stops at GB: 2097152 bytes is 2048 KB and then 2.00MB, while 2 TB stays 2048.00GB.
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }
}
