package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.google.common.util.concurrent.FutureCallback;

/** Ends an encoder's input stream with the input buffer it acquired: an empty buffer flagged end of stream. */
public final class EndOfStreamCallback implements FutureCallback<CodecInput> {
    public final MediaEncoder encoder;

    public EndOfStreamCallback(MediaEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void onSuccess(CodecInput input) {
        ((CodecInputBuffer) input).presentationTimeUs = SystemClock.uptimeMillis() * 1000L;
        input.getByteBuffer().limit(0);
        input.markEndOfStream();
        input.submit();
    }

    @Override
    public void onFailure(Throwable failure) {
        Log.e(encoder.tag, "Unable to get an input buffer to end the stream.", failure);
    }
}
