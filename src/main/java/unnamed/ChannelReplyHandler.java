/*
 * Routes four callback interfaces to one target object. attachCompleter opens a camera device and
 * hands a future completer to a callback. onPicked and onResult pass their arguments to static
 * handlers on target. reply converts a raw Flutter channel reply into a boxed Kotlin Result and
 * passes it to a Function1.
 */
package unnamed;

import android.os.Bundle;

import androidx.camera.core.impl.SessionConfig;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;

/**
 * The single-method callbacks all read target, and only reply switches on kind. attachCompleter
 * assumes target is a CameraImpl.
 */
public final class ChannelReplyHandler implements FutureAdapter.Resolver, io.flutter.plugin.common.BasicMessageChannel.Reply, ResultListener, PickedListCallback {
    public final byte kind;
    public final Object target;

    public ChannelReplyHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object attachCompleter(FutureAdapter.Completer completer) {
        CameraImpl camera = (CameraImpl) this.target;
        try {
            // The attached session's device state callbacks are merged with the configAndClose
            // callback and the completer callback, because openCamera here takes only one combined
            // callback.
            SessionConfig build = camera.useCaseAttachState.getAttachedBuilder().build();
            ArrayList arrayList = new ArrayList(build.getDeviceStateCallbacks());
            arrayList.add(camera.configAndClose.stateCallback);
            // The completer is not completed here on success; that is left to this callback.
            arrayList.add(new CloseCompleterCallback(camera, completer));
            camera.cameraManager.impl.openCamera(camera.cameraInfo.cameraId, camera.executor, DeviceStateCallbacks.combine(arrayList));
        } catch (android.hardware.camera2.CameraAccessException | RuntimeException e) {
            camera.debugLog("Unable to open camera for configAndClose: " + e.getMessage(), e);
            completer.setException(e);
        }
        // The same tag string is returned whether opening succeeded or failed.
        return "configAndCloseTask";
    }

    @Override
    public final void onPicked(Object picked) {
        com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker.onImagesPicked((com.ixrevan.sns.internal.core.presentation.android.GalleryImagePicker) this.target, (List) picked);
    }

    @Override
    public final void onResult(String str, Bundle bundle) {
        com.ixrevan.sns.internal.features.presentation.preview.ekyc.EkycResultListener.onFragmentResult((com.ixrevan.sns.internal.features.presentation.preview.ekyc.EkycResultListener) this.target, str, bundle);
    }

    @Override
    public final void reply(Object obj) {
        Object outcome;
        // Kind 1 is the custom-view reply, which carries no value. Every other kind is treated as
        // the file-chooser reply.
        switch (this.kind) {
            case 1:
                kotlin.jvm.functions.Function1 customViewReply = (kotlin.jvm.functions.Function1) target;
                if (obj instanceof List) {
                    List list = (List) obj;
                    // A list with more than one entry is an error reply. Indexes 0, 1 and 2 are
                    // read as code, message and details, so at least three entries are required.
                    if (list.size() > 1) {
                        customViewReply.invoke(BoxedResults.box(new Result.Failure(new DetailedException((String) list.get(0), (String) list.get(1), (String) list.get(2)))));
                        return;
                    } else {
                        // A list of one entry or none counts as success, and any value it holds is
                        // ignored.
                        outcome = Unit.INSTANCE;
                        customViewReply.invoke(BoxedResults.box(outcome));
                        return;
                    }
                }
                // Any reply that is not a list, including null, means the channel could not be
                // reached.
                outcome = new Result.Failure(new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", ""));
                customViewReply.invoke(BoxedResults.box(outcome));
                return;
            default:
                kotlin.jvm.functions.Function1 fileChooserReply = (kotlin.jvm.functions.Function1) target;
                if (obj instanceof List) {
                    List list2 = (List) obj;
                    if (list2.size() > 1) {
                        outcome = new Result.Failure(new DetailedException((String) list2.get(0), (String) list2.get(1), (String) list2.get(2)));
                        fileChooserReply.invoke(BoxedResults.box(outcome));
                        return;
                    } else if (list2.get(0) == null) {
                        outcome = new Result.Failure(new DetailedException("null-error", "Flutter api returned null value for non-null return value.", ""));
                        fileChooserReply.invoke(BoxedResults.box(outcome));
                        return;
                    } else {
                        // The single entry is cast to List and boxed as the success value.
                        fileChooserReply.invoke(BoxedResults.box((List) list2.get(0)));
                        return;
                    }
                }
                outcome = new Result.Failure(new DetailedException("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebChromeClient.onShowFileChooser'.", ""));
                fileChooserReply.invoke(BoxedResults.box(outcome));
                return;
        }
    }
}
