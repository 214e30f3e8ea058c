/*
 * Implemented by types that write themselves to a Sentry ObjectWriter, given an ILogger.
 */
package unnamed;

import io.sentry.ILogger;
import io.sentry.ObjectWriter;

public interface SentryJsonSerializable {
    void serialize(ObjectWriter writer, ILogger logger);
}
