/*
 * Applies a list of StackTraceTrimmer strategies to traces over 1024 frames, and finishes with its
 * own DefaultStackTraceTrimmer when none gets the trace down to that limit.
 */
package app.stacktrace;

public final class CompositeStackTraceTrimmer implements StackTraceTrimmer {
    public final StackTraceTrimmer[] trimmers;
    public final DefaultStackTraceTrimmer fallback;

    public CompositeStackTraceTrimmer(StackTraceTrimmer... trimmers) {
        this.trimmers = trimmers;
        this.fallback = new DefaultStackTraceTrimmer();
    }

    // Each trimmer gets the full trace until one result is short enough; the fallback cuts what is left.
    @Override
    public final StackTraceElement[] trim(StackTraceElement[] stackTrace) {
        StackTraceTrimmer[] trimmers = this.trimmers;
        // Traces of 1024 frames or fewer come back as the same array, untouched.
        if (stackTrace.length <= 1024) {
            return stackTrace;
        }
        int length = trimmers.length;
        StackTraceElement[] trimmed = stackTrace;
        for (int i = 0; i < length; i++) {
            StackTraceTrimmer trimmer = trimmers[i];
            if (trimmed.length <= 1024) {
                break;
            }
            // For a 3000-frame trace and trimmers yielding 2000 then 900 frames, 900 are returned
            // and later trimmers are skipped; with no trimmers, the fallback gets the original.
            trimmed = trimmer.trim(stackTrace);
        }
        if (trimmed.length > 1024) {
            trimmed = this.fallback.trim(trimmed);
        }
        return trimmed;
    }
}
