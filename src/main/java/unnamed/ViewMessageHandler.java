/*
 * Dispatches Dart's scroll-view messages to a native View, choosing the operation by the kind
 * byte, and replies with a one-element list holding the result or a three-element error list.
 */
package unnamed;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowInsets;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Dart's calls on a native View, one kind per channel of ScrollViewPigeon.setUp: 0 scrollTo, 1 scrollBy,
 * 2 getScrollPosition, 3 setVerticalScrollBarEnabled, 4 setHorizontalScrollBarEnabled, 5 setOverScrollMode,
 * 6 setInsetListenerToSetInsetsToZero. The View comes first in the arguments: a null or mistyped one throws before
 * the try, so no reply is sent; any other failure is answered as [code, message, details].
 */
public final class ViewMessageHandler implements BasicMessageChannel.MessageHandler<Object> {
    public final ScrollViewPigeon api;
    public final byte kind;

    public ViewMessageHandler(ScrollViewPigeon api, byte kind) {
        this.api = api;
        this.kind = kind;
    }

    @Override
    public void onMessage(Object message, BasicMessageChannel.Reply<Object> reply) {
        List<?> arguments = (List<?>) message;
        View view = (View) arguments.get(0);
        view.getClass();
        // Kinds 2 and 6 take no second argument, so index 1 is not read for them.
        Object argument = kind == 2 || kind == 6 ? null : arguments.get(1);
        List result;
        try {
            Object value = null;
            switch (kind) {
                case 0:
                    // Dart integers arrive as Long, and intValue keeps only the low 32 bits, so
                    // 4294967301 becomes 5.
                    view.scrollTo(((Long) argument).intValue(), ((Long) arguments.get(2)).intValue());
                    break;
                case 1:
                    view.scrollBy(((Long) argument).intValue(), ((Long) arguments.get(2)).intValue());
                    break;
                case 2:
                    // Only kind 2 produces a value, and the Point is encoded by the channel's
                    // codec.
                    value = new Point(view.getScrollX(), view.getScrollY());
                    break;
                case 3:
                    view.setVerticalScrollBarEnabled((Boolean) argument);
                    break;
                case 4:
                    view.setHorizontalScrollBarEnabled((Boolean) argument);
                    break;
                case 5:
                    // OverScrollMode's ordinals are View's OVER_SCROLL_* values.
                    if (argument == OverScrollMode.UNKNOWN) {
                        throw new IllegalArgumentException(argument + " doesn't represent a native value.");
                    }
                    view.setOverScrollMode(((OverScrollMode) argument).ordinal());
                    break;
                default:
                    // Kind 6 and any unrecognized kind land here: the listener ignores the insets
                    // it gets and returns WindowInsets.CONSUMED instead.
                    view.setOnApplyWindowInsetsListener((insetView, insets) -> WindowInsets.CONSUMED);
                    break;
            }
            // Success is a one-element list, which is [null] for every kind except 2.
            result = Collections.singletonList(value);
        } catch (Throwable error) {
            // DetailedException supplies its own code, message and details; any other error is
            // described by its class name, its toString, and its cause plus stack trace.
            result = error instanceof DetailedException
                    ? Arrays.asList(((DetailedException) error).code, ((DetailedException) error).message, ((DetailedException) error).details)
                    : Arrays.asList(error.getClass().getSimpleName(), error.toString(),
                            "Cause: " + error.getCause() + ", Stacktrace: " + Log.getStackTraceString(error));
        }
        // Reached after both success and a caught failure, so each message that gets past the
        // argument reads gets one reply.
        reply.reply(result);
    }
}
