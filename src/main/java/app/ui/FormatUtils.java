/*
 * Two static helpers: an offset built from a sine helper, and joining four strings into a builder.
 */
package app.ui;

import app.util.BufferUtils;

public final class FormatUtils {
    public static float calculateScaledOffset(float length, float factor, float degrees, float origin) {
        // For example, length 10 and factor 2 pass 20 with degrees to sinOffset, and origin is
        // added to the result.
        return BufferUtils.sinOffset(degrees, length * factor) + origin;
    }

    public static String concatStrings(StringBuilder sb, String str1, String str2, String str3, String str4) {
        // Text already in sb stays in front, and the returned string includes it.
        sb.append(str1);
        sb.append(str2);
        sb.append(str3);
        sb.append(str4);
        return sb.toString();
    }
}
