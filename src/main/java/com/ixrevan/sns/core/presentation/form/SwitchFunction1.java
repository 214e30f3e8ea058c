/*
 * Adapts several one-argument handler calls to Kotlin's Function1, so one class can stand in for
 * different callbacks. The constructor stores a receiver and a byte code. invoke casts the
 * receiver and the argument to the types the chosen static handler takes, forwards the call and
 * returns whatever the handler returns.
 */
package com.ixrevan.sns.core.presentation.form;

import com.ixrevan.sns.core.presentation.intro.IntroTextHandler;
import com.ixrevan.sns.internal.features.data.model.common.QuestionnaireModel;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicDataRepository;
import com.ixrevan.sns.internal.features.presentation.camera.photo.document.DocumentCameraHandler;
import com.ixrevan.sns.internal.features.presentation.questionnaire.SNSQuestionnaireFragment;
import com.ixrevan.sns.internal.features.presentation.status.StatusTextHandler;
import com.ixrevan.sns.internal.features.presentation.videoident.presentation.PhotoStepStateHelper;

import kotlin.jvm.functions.Function1;

public final class SwitchFunction1 implements Function1 {
    public final byte opIndex;
    /**
     * Its runtime type must match the handler chosen by opIndex, otherwise invoke throws
     * ClassCastException.
     */
    public final Object target;

    public SwitchFunction1(Object target, byte opIndex) {
        this.opIndex = opIndex;
        this.target = target;
    }

    // opIndex selects which handler receives the argument together with target.
    @Override
    public final Object invoke(Object obj) {
        byte index = this.opIndex;
        Object receiver = this.target;

        switch (index) {
            case 0:
                return FormValueHandler.onValueChanged((FormValueHandler) receiver, (String) obj);
            case 1:
                return IntroTextHandler.onText((IntroTextHandler) receiver, (String) obj);
            case 2:
                // The argument is unboxed here, so a null argument throws NullPointerException.
                return DocumentCameraHandler.onToggle((DocumentCameraHandler) receiver, ((Boolean) obj).booleanValue());
            case 3:
                return SNSQuestionnaireFragment.onQuestionnaireModel((SNSQuestionnaireFragment) receiver, (QuestionnaireModel) obj);
            case 4:
                return StatusTextHandler.onText((StatusTextHandler) receiver, (String) obj);
            // Every code other than 0 to 4, negatives included, reaches this branch, which expects
            // a DynamicDataRepository receiver and a String argument.
            default:
                return PhotoStepStateHelper.onPhotoStep((DynamicDataRepository) receiver, (String) obj);
        }
    }
}
