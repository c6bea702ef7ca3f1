/*
 * Shrinks a trace longer than 1024 frames to exactly 1024 frames; shorter ones come back
 * unchanged.
 */
package app.stacktrace;

public final class DefaultStackTraceTrimmer implements StackTraceTrimmer {
    public final int maxDepth = 1024;

    // Keeps the head and the tail of an oversized trace.
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        int length = stackTrace.length;
        int max = this.maxDepth;
        if (length <= max) {
            return stackTrace;
        }
        // tail is half of max and head gets the rest, so an odd max would give head the extra
        // frame; for 3000 frames, indices 0 to 511 and 2488 to 2999 are kept.
        int tail = max / 2;
        int head = max - tail;
        StackTraceElement[] trimmed = new StackTraceElement[max];
        System.arraycopy(stackTrace, 0, trimmed, 0, head);
        System.arraycopy(stackTrace, stackTrace.length - tail, trimmed, head, tail);
        return trimmed;
    }
}
