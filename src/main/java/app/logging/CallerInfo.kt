package app.logging

/**
 * Formats a stack frame as "file:method:line" for log lines.
 */
object CallerInfo {
    /**
     * Appends the frame's file, method and line to the builder, parted by the two separators, and
     * returns the builder's text.
     */
    @JvmStatic
    fun format(element: StackTraceElement, builder: StringBuilder, first: Char, second: Char): String =
        builder.append(element.fileName).append(first).append(element.methodName)
            .append(second).append(element.lineNumber).toString()

    /**
     * The location of the code that reads this.
     */
    @JvmStatic
    val details: String
        get() = format(Thread.currentThread().stackTrace[3], StringBuilder(), ':', ':')
}
