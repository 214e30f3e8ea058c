package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** A future whose completion can be listened to. */
public interface ListenableResult<V> extends ListenableFuture<V> {
}
