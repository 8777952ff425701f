package app.logging;

/**
 * Formats a stack frame as "file:method:line" for log lines.
 */
public final class CallerInfo {
    /**
     * Appends the frame's file, method and line to the builder, each after the first parted by
     * its separator, and returns the builder's text.
     */
    public static String format(StackTraceElement element, StringBuilder builder, char first, char second) {
        return builder.append(element.getFileName()).append(first).append(element.getMethodName())
                .append(second).append(element.getLineNumber()).toString();
    }

    /**
     * The location of the code that reads this.
     */
    public static String getDetails() {
        return format(Thread.currentThread().getStackTrace()[3], new StringBuilder(), ':', ':');
    }
}
