package unnamed;

import android.os.Trace;

/**
 * Convenience methods around the Trace APIs.
 */
public final class TraceSections implements AutoCloseable {

    public static String truncate(String message) {
        // Messages under 124 characters pass unchanged; longer ones keep the first 124 plus "...",
        // 127 characters in all.
        if (message.length() < 124) {
            return message;
        }
        return message.substring(0, 124) + "...";
    }

    /**
     * Add a synchronous, i.e., non-asynchronous, trace section to the trace. Messages of 124
     * characters or more are shortened first.
     *
     * @param message Section name, which will appear in the trace.
     */
    public static void beginSection(String message) {
        // Truncation comes before sanitizing.
        message = truncate(message);
        Trace.beginSection(TraceLabels.sanitize(message));
    }

    @Override
    public void close() {
        // Ends the innermost open section on this thread, so each beginSection needs exactly one
        // close.
        Trace.endSection();
    }
}
