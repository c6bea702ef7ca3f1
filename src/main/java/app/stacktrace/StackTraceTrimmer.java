/*
 * Takes a stack trace array and returns the frames to keep.
 */
package app.stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trim(StackTraceElement[] stackTrace);
}
