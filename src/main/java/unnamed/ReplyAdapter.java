package unnamed;

import io.flutter.plugin.common.BasicMessageChannel;

import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Decodes Dart's answer to a call of the web view plugin and hands the Result to the callback: [code, message,
 * details] is a failure, a shorter list a success, anything else a channel error. Kind 8: WebViewClient's
 * onReceivedHttpError; 9: WebChromeClient's onJsPrompt, whose success is the text Dart gave (or null); 11:
 * WebChromeClient's onJsConfirm, whose success is Dart's Boolean; other kinds: WebChromeClient's onConsoleMessage.
 */
public final class ReplyAdapter implements BasicMessageChannel.Reply<Object> {
    public final Function1 callback;
    public final byte kind;

    public ReplyAdapter(Function1 callback, byte kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void reply(Object reply) {
        if (!(reply instanceof List)) {
            callback.invoke(BoxedResults.box(new Result.Failure(new DetailedException("channel-error",
                    "Unable to establish connection on channel: '" + WebViewRegistrar.PREFIX + channel() + "'.", ""))));
            return;
        }
        List list = (List) reply;
        callback.invoke(BoxedResults.box(list.size() > 1
                ? new Result.Failure(new DetailedException((String) list.get(0), (String) list.get(1), (String) list.get(2)))
                : kind == 9 || kind == 11 ? list.get(0) : Unit.INSTANCE));
    }

    private String channel() {
        return kind == 8 ? "WebViewClient.onReceivedHttpError" : kind == 9 ? "WebChromeClient.onJsPrompt"
                : kind == 11 ? "WebChromeClient.onJsConfirm" : "WebChromeClient.onConsoleMessage";
    }
}
