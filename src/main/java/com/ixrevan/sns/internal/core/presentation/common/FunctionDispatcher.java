/*
 * A single Function0 that uses the id byte chosen at construction to call one of several static
 * helpers on receiver and return its result. The receiver must have the type that id expects, or
 * the cast throws ClassCastException.
 */
package com.ixrevan.sns.internal.core.presentation.common;

import android.content.Context;

import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraFragment;
import com.ixrevan.sns.internal.features.presentation.paymentmethod.upload.ViewModelStoreOwnerHolder;
import com.ixrevan.sns.internal.features.presentation.preview.photo.mrtd.MrtdReadFragment;
import com.ixrevan.sns.internal.features.presentation.prooface.SNSLiveness3dFaceFragment;
import com.ixrevan.sns.internal.features.presentation.verification2.phone.PhoneVerificationFragment;
import com.ixrevan.sns.internal.fingerprint.FingerprintCollector;
import com.ixrevan.sns.internal.fingerprint.infoproviders.DeviceInfoProvider;

import kotlin.jvm.functions.Function0;

public final class FunctionDispatcher implements Function0 {
    public final byte id;
    public final Object receiver;

    public FunctionDispatcher(Object receiver, byte id) {
        this.id = id;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        // Ids 0 to 6 each have their own case. Any other value, including a negative byte, falls
        // to DeviceInfoProvider.provide, so both 7 and -1 end there.
        switch (id) {
            case 0:
                return ScreenComponent.getFragmentView((ScreenComponent) receiver);
            case 1:
                return DocumentCameraFragment.createViewModelFactory((DocumentCameraFragment) receiver);
            case 2:
                return ViewModelStoreOwnerHolder.getViewModelStoreOwner((ViewModelStoreOwnerHolder) receiver);
            case 3:
                return MrtdReadFragment.createViewModelFactory((MrtdReadFragment) receiver);
            case 4:
                return SNSLiveness3dFaceFragment.createViewModelFactory((SNSLiveness3dFaceFragment) receiver);
            case 5:
                return PhoneVerificationFragment.createViewModelFactory((PhoneVerificationFragment) receiver);
            case 6:
                return FingerprintCollector.provide((Context) receiver);
            default:
                return DeviceInfoProvider.provide((DeviceInfoProvider) receiver);
        }
    }
}
