package unnamed;

import android.media.MediaCodec;

import androidx.camera.core.impl.Timebase;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * An encoder over the platform's MediaCodec, made from an encoder config. Its codec work runs on
 * encoderExecutor; each input buffer is handed out as a CodecInputBuffer.
 */
public final class MediaEncoder {
    /** How long an input-buffer request waits for the codec to free one. */
    static final long INPUT_TIMEOUT_US = 10_000L;

    public final String tag;
    public final Executor encoderExecutor;
    public final Timebase inputTimebase;
    public final MediaCodec codec;

    public MediaEncoder(Executor encoderExecutor, MediaEncoderConfig config) throws IOException {
        String mimeType = config.getMimeType();
        this.tag = mimeType.startsWith("video/") ? "VideoEncoder" : "AudioEncoder";
        this.encoderExecutor = encoderExecutor;
        this.inputTimebase = config.getTimebase();
        this.codec = MediaCodec.createEncoderByType(mimeType);
        codec.configure(config.getMediaFormat(), null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

    /** The codec's next free input buffer, taken on encoderExecutor; fails if none frees in time. */
    public ListenableResult<CodecInput> acquireInputBuffer() {
        FutureAdapter.Completion<CodecInput> completion = new FutureAdapter.Completion<>();
        completion.future = new FutureAdapter.AdapterFuture<>(completion);
        completion.tag = "acquireInputBuffer";
        encoderExecutor.execute(() -> {
            try {
                int index = codec.dequeueInputBuffer(INPUT_TIMEOUT_US);
                if (index >= 0) {
                    completion.complete(new CodecInputBuffer(codec, index));
                } else {
                    completion.fail(new IllegalStateException("No input buffer is free."));
                }
            } catch (IllegalStateException e) {
                completion.fail(e);
            }
        });
        return completion.future;
    }

    /** Hands out the encoder's input buffers while active, and tracks the requests not yet done. */
    public static final class InputBufferProvider {
        public final MediaEncoder encoder;
        public StateSource.State state = StateSource.State.INACTIVE;
        public final List<ListenableResult<CodecInput>> pendingRequests = new ArrayList<>();

        public InputBufferProvider(MediaEncoder encoder) {
            this.encoder = encoder;
        }
    }
}
