/*
 * Wraps one font request for deferred execution. When called, it puts the stored request into a
 * one-element unmodifiable list and passes that, with the key, context and mode, to
 * RequestProcessor.process, returning its result.
 */
package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BufferProviderCallable implements Callable {
    public final String key;
    public final Context context;
    public final FontRequest request;
    public final int mode;

    public BufferProviderCallable(final String key, final Context context, final FontRequest request, final int mode) {
        this.key = key;
        this.context = context;
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final Object call() {
        final Object[] requests = {this.request};
        final ArrayList list = new ArrayList<>(1);
        final Object first = requests[0];
        // A null request fails here with NullPointerException before the processor is reached.
        Objects.requireNonNull(first);
        list.add(first);
        final List singleRequest = Collections.unmodifiableList(list);
        return RequestProcessor.process(this.key, this.context, singleRequest, this.mode);
    }
}
