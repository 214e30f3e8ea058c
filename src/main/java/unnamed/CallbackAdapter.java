package unnamed;

import com.ixrevan.sns.internal.features.data.model.common.T;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CallbackAdapter implements Function1 {
    public final byte kind;
    public final Object target;

    public CallbackAdapter(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    /**
     * Kind 0 takes a boxed Result, logs only failures under "ConsoleMessage", and always returns
     * Unit. Kind 1 and every other value delegate to target and return its result, so target must
     * match the kind.
     */
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.kind;
        Object target = this.target;
        switch (b) {
            case 0:
                Result result = (Result) obj;
                if (Result.isFailure_impl(result.unbox_impl())) {
                    ErrorLogger.log(result, "ConsoleMessage", target);
                }
                return Unit.INSTANCE;
            case 1:
                return com.ixrevan.sns.internal.core.presentation.common.b.b((com.ixrevan.sns.internal.core.presentation.common.b) target, (T) obj);
            default:
                return com.ixrevan.sns.internal.core.presentation.screen.base.k.c((com.ixrevan.sns.internal.core.presentation.screen.navigation.k) target, (List) obj);
        }
    }
}
