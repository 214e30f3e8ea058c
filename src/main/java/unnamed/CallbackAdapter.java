/*
 * Packs three unrelated callbacks into one Kotlin Function1, with kind choosing how invoke casts
 * target and its argument. Kind 0 passes a Result to ErrorLogger.log under the tag
 * "ConsoleMessage" and returns Unit. Kind 1 passes a DynamicStrings to BaseDialog.createAndShow,
 * and any other kind passes a List to ScreenStack.popUpTo.
 */
package unnamed;

import com.ixrevan.sns.internal.core.presentation.common.BaseDialog;
import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenStack;
import com.ixrevan.sns.internal.core.presentation.screen.navigation.PopTarget;
import com.ixrevan.sns.internal.features.data.repository.dynamic.DynamicStrings;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
    public final byte kind;
    public final Object target;

    public CallbackAdapter(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Any kind other than 0 or 1 lands in the default branch, so target and the argument must
        // then fit that branch's casts.
        switch (kind) {
            case 0:
                Result result = (Result) obj;
                ErrorLogger.log(result, "ConsoleMessage", target);
                return Unit.INSTANCE;
            case 1:
                return BaseDialog.createAndShow((BaseDialog) target, (DynamicStrings) obj);
            default:
                return ScreenStack.popUpTo((PopTarget) target, (List) obj);
        }
    }
}
