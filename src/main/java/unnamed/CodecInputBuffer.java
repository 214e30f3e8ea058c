/*
 * Wraps one MediaCodec input buffer slot, chosen by index, so a caller can fill its ByteBuffer,
 * optionally mark end of stream, then hand it back exactly once by submit or cancel. The submitted
 * flag is a one-shot gate shared by submit, cancel, getByteBuffer and markEndOfStream: the first
 * submit or cancel to flip it queues the slot back to the codec and settles the completion. Later
 * calls to either return false. The termination future completes when the slot is queued, or fails
 * with the codec's IllegalStateException.
 */
package unnamed;

import android.media.MediaCodec;

import androidx.camera.core.impl.utils.futures.Futures;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class CodecInputBuffer implements CodecInput {
    public final FutureAdapter.Completion<Void> completer;
    public final MediaCodec codec;
    public final ByteBuffer buffer;
    public final FutureAdapter.AdapterFuture future;
    public final int bufferIndex;
    /**
     * Set by whichever of submit or cancel runs first and never cleared.
     */
    public final AtomicBoolean submitted = new AtomicBoolean(false);
    /**
     * Passed as the presentation time on submit; stays 0 unless a caller sets it.
     */
    public long presentationTimeUs = 0;
    public boolean endOfStream = false;

    public CodecInputBuffer(MediaCodec codec, int bufferIndex) {
        // Throws NullPointerException for a null codec before any field is set.
        codec.getClass();
        this.codec = codec;
        IndexChecks.checkNonNegative(bufferIndex);
        this.bufferIndex = bufferIndex;
        // The ByteBuffer the codec owns for this index; callers write into it before submit.
        this.buffer = codec.getInputBuffer(bufferIndex);
        // Pairs a completion with the future it settles; the tag labels the operation.
        AtomicReference atomicReference = new AtomicReference<>();
        FutureAdapter.Completion completion = new FutureAdapter.Completion<>();
        FutureAdapter.AdapterFuture adapterFuture = new FutureAdapter.AdapterFuture<>(completion);
        completion.future = adapterFuture;
        completion.tag = WebViewHandler.class;
        try {
            atomicReference.set(completion);
            completion.tag = "Terminate InputBuffer";
        } catch (Exception e) {
            adapterFuture.setFailure(e);
        }
        this.future = adapterFuture;
        // Reads back the completion stored in the try, so completer settles the same future held
        // in this.future.
        FutureAdapter.Completion storedCompletion = (FutureAdapter.Completion) atomicReference.get();
        storedCompletion.getClass();
        this.completer = storedCompletion;
    }

    @Override
    public final void markEndOfStream() {
        if (this.submitted.get()) {
            Preconditions.reportIllegalState("The buffer is submitted or canceled.");
        } else {
            this.endOfStream = true;
        }
    }

    @Override
    public final ListenableResult<Void> getTerminationFuture() {
        // Wrapping keeps a cancel on the returned future from cancelling this.future.
        return Futures.nonCancellationPropagating(this.future);
    }

    @Override
    public final boolean submit() {
        FutureAdapter.Completion<Void> completion = this.completer;
        ByteBuffer buffer = this.buffer;
        // getAndSet lets only the first submit or cancel proceed, even across threads.
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // Position and limit become offset and size, so position 0 and limit 1024 queue 1024
            // bytes from offset 0. Flag 4 is passed only after markEndOfStream, otherwise 0.
            this.codec.queueInputBuffer(this.bufferIndex, buffer.position(), buffer.limit(), this.presentationTimeUs, this.endOfStream ? 4 : 0);
            completion.complete(null);
            return true;
        } catch (IllegalStateException e) {
            // The flag stays set, so a retry after this failure also returns false.
            completion.fail(e);
            return false;
        }
    }

    @Override
    public final boolean cancel() {
        FutureAdapter.Completion<Void> completion = this.completer;
        if (this.submitted.getAndSet(true)) {
            return false;
        }
        try {
            // An empty queue (size 0, time 0, no flags) returns the slot without data.
            this.codec.queueInputBuffer(this.bufferIndex, 0, 0, 0L, 0);
            completion.complete(null);
            return true;
        } catch (IllegalStateException e) {
            // The future fails with the codec's exception, yet cancel still reports true.
            completion.fail(e);
            return true;
        }
    }

    @Override
    public final ByteBuffer getByteBuffer() {
        if (!this.submitted.get()) {
            return this.buffer;
        }
        // After submit or cancel the buffer is no longer the caller's, so it reports illegal state
        // and returns null if that report returns.
        Preconditions.reportIllegalState("The buffer is submitted or canceled.");
        return null;
    }
}
