// Stand-in for CameraX's Futures helpers (the camera library is not served here), handed on to Guava's futures.
package androidx.camera.core.impl.utils.futures;

import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

import unnamed.FutureAdapter;
import unnamed.ListenableResult;

public final class Futures {
    private Futures() {
    }

    /** A view of the future whose cancellation does not reach the future itself. */
    public static <V> ListenableResult<V> nonCancellationPropagating(ListenableFuture<V> future) {
        FutureAdapter.Completion<V> completion = new FutureAdapter.Completion<>();
        completion.future = new FutureAdapter.AdapterFuture<>(completion);
        propagate(future, completion);
        return completion.future;
    }

    /** Settles the completion with the future's outcome once the future is done. */
    public static <V> void propagate(ListenableFuture<V> future, FutureAdapter.Completion<V> completion) {
        addCallback(future, new FutureCallback<V>() {
            @Override
            public void onSuccess(V result) {
                completion.complete(result);
            }

            @Override
            public void onFailure(Throwable failure) {
                completion.fail(failure);
            }
        }, Runnable::run);
    }

    /** The future of [function] started with [input]'s value; fails as [input] or the function fails. */
    public static <I, O> ListenableFuture<O> transformAsync(ListenableFuture<I> input, AsyncFunction<? super I, O> function, Executor executor) {
        return com.google.common.util.concurrent.Futures.transformAsync(input, function::apply, executor);
    }

    public static <V> void addCallback(ListenableFuture<V> future, FutureCallback<? super V> callback, Executor executor) {
        com.google.common.util.concurrent.Futures.addCallback(future, callback, executor);
    }

    /** Cancels a timeout once the future it guards is done. */
    public static void a(java.util.concurrent.ScheduledFuture<?> timeout) {
        timeout.cancel(true);
    }
}
