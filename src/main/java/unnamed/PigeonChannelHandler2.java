/*
 * One class serves as a Pigeon message-channel reply, a value provider, a future resolver and a
 * result listener, keeping a target object and a type byte. Each interface method casts mTarget to
 * the one type it needs: a capture session for attachCompleter, a Kotlin two-argument function for
 * onResult, a one-argument callback for reply, and a characteristics source for getValue. Calling
 * a method whose cast does not match the target fails with ClassCastException.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Bundle;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;

// One class for several callbacks; mType selects the reply handling.
public final class PigeonChannelHandler2 implements BasicMessageChannel.Reply, ValueProvider, FutureAdapter.Resolver, ResultListener {
    /**
     * Only reply reads it: 0 selects the first channel's connection-error text and every other
     * value selects the second.
     */
    public final byte mType;
    public final Object mTarget;

    public PigeonChannelHandler2(Object target, byte type) {
        mType = type;
        mTarget = target;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        CaptureSession session = (CaptureSession) mTarget;
        String tag;
        // Testing releaseCompleter for null and storing the new completer both happen under
        // session.lock, so two concurrent callers cannot both see it empty.
        synchronized (session.lock) {
            Preconditions.checkState("Release completer expected to be null", session.releaseCompleter == null);
            session.releaseCompleter = completer;
            tag = "Release[session=" + session + "]";
        }
        return tag;
    }

    @Override
    public final void onResult(String requestKey, Bundle bundle) {
        ((kotlin.jvm.functions.Function2) mTarget).invoke(requestKey, bundle);
    }

    @Override
    public final void reply(Object o) {
        switch (mType) {
            case 0: {
                kotlin.jvm.functions.Function1 pigeonCallback = (kotlin.jvm.functions.Function1) mTarget;
                // A list with more than one element is an error made of code, message and details,
                // and the callback gets a boxed Failure; a shorter list means success, delivered
                // as boxed Unit; anything not a list, null included, becomes a channel-error
                // Failure. Example: a reply of an empty list invokes the callback with Unit.
                if (o instanceof List) {
                    List<Object> listReply = (List) o;
                    if (listReply.size() > 1) {
                        String code = (String) listReply.get(0);
                        String message = (String) listReply.get(1);
                        String details = (String) listReply.get(2);
                        DetailedException error = new DetailedException(code, message, details);
                        pigeonCallback.invoke(BoxedResults.box(new Result.Failure(error)));
                    } else {
                        pigeonCallback.invoke(BoxedResults.box(Unit.INSTANCE));
                    }
                } else {
                    DetailedException error = new DetailedException("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.",
                            "");
                    pigeonCallback.invoke(BoxedResults.box(new Result.Failure(error)));
                }
                return;
            }
            // Same decoding as type 0; only the channel named in the connection error differs.
            default: {
                kotlin.jvm.functions.Function1 pigeonCallback = (kotlin.jvm.functions.Function1) mTarget;
                if (o instanceof List) {
                    List<Object> listReply = (List) o;
                    if (listReply.size() > 1) {
                        String code = (String) listReply.get(0);
                        String message = (String) listReply.get(1);
                        String details = (String) listReply.get(2);
                        DetailedException error = new DetailedException(code, message, details);
                        pigeonCallback.invoke(BoxedResults.box(new Result.Failure(error)));
                    } else {
                        pigeonCallback.invoke(BoxedResults.box(Unit.INSTANCE));
                    }
                } else {
                    DetailedException error = new DetailedException("channel-error",
                            "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.SslCertificate.pigeon_newInstance'.",
                            "");
                    pigeonCallback.invoke(BoxedResults.box(new Result.Failure(error)));
                }
                return;
            }
        }
    }

    @Override
    public final Object getValue() {
        // Reads CameraCharacteristics.FLASH_INFO_AVAILABLE through the provider, the camera's
        // report of whether it has a flash unit.
        return ((CharacteristicsProvider) mTarget).get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
    }
}
