package com.ixrevan.sns.internal.core.presentation.screen.base;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Function form of ScreenStack.reverseStack (drops the top screen), so the operation can be passed
 * to ScreenStack.update.
 */
public final class ReverseScreensFunction implements Function1 {

    @Override
    public final Object invoke(Object list) {
        return ScreenStack.reverseStack((List) list);
    }
}
