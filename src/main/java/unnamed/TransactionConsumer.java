/*
 * A callback that receives a single Sentry ITransaction for the caller to act on.
 */
package unnamed;

import io.sentry.ITransaction;

public interface TransactionConsumer {
    void accept(ITransaction transaction);
}
