/*
 * A single Function0 that runs one of nine deferred actions, chosen by the kind byte passed with
 * the target at construction. invoke casts target to the type its kind expects and returns that
 * call's result, so a target of the wrong type fails with ClassCastException. Kind 0 calls a load
 * on the target's source. Every other kind hands the target to a static method of the target's own
 * class.
 */
package unnamed;

import com.ixrevan.sns.internal.core.common.ValueSupplier;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.CameraSourceAction;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment;

import kotlin.jvm.functions.Function0;

public final class CallableTask implements Function0 {
    public final byte kind;
    public final Object target;

    public CallableTask(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PendingLoad pendingLoad = (PendingLoad) this.target;
                try {
                    // Loads the pending load's key from its source. A LoadException is converted
                    // by ExceptionUtils.toUnchecked and thrown, and any other exception is
                    // rethrown unchanged.
                    return pendingLoad.source.load(pendingLoad.key);
                } catch (Exception e) {
                    // the source may throw LoadException without declaring it
                    if (e instanceof LoadException) {
                        throw ExceptionUtils.toUnchecked((LoadException) e);
                    }
                    throw e;
                }
            case 1:
                return ValueSupplier.compute((ValueSupplier) this.target);
            case 2:
                return CameraSourceAction.takePicture((CameraSourceAction) this.target);
            case 3:
                return com.ixrevan.sns.internal.features.presentation.camera.photo.document.GallerySourceAction.pickImages((com.ixrevan.sns.internal.features.presentation.camera.photo.document.GallerySourceAction) this.target);
            case 4:
                return com.ixrevan.sns.internal.features.presentation.camera.video.VideoCameraSupplier.get((com.ixrevan.sns.internal.features.presentation.camera.video.VideoCameraSupplier) this.target);
            case 5:
                return com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.BottomSheetSupplier.get((com.ixrevan.sns.internal.features.presentation.dialogs.bottomsheet.BottomSheetSupplier) this.target);
            case 6:
                return com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment.createViewModelFactory((com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.PaymentMethodSelectorFragment) this.target);
            case 7:
                return com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment.exitConfirmationState((com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment) this.target);
            // Every kind outside 0 to 7, including 8 and negative bytes, lands here, so the target
            // must be an SNSLiveness3dFaceFragment.
            default:
                return SNSLiveness3dFaceFragment.sessionConfig((SNSLiveness3dFaceFragment) this.target);
        }
    }
}
