package unnamed;

import android.os.Parcelable;

import com.ixrevan.sns.internal.core.presentation.screen.base.ScreenStack;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A ScreenStack step as a function of the current list, for ScreenStack.update: kind 3 pushes the
 * target, kind 5 replaces the top with it.
 */
public final class PushAdapter implements Function1 {
    public final Object target;
    public final byte kind;

    public PushAdapter(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object screens) {
        if (this.kind == 5) {
            return ScreenStack.replaceTop((Parcelable) this.target, (List) screens);
        }
        return ScreenStack.pushOnto((Parcelable) this.target, (List) screens);
    }
}
