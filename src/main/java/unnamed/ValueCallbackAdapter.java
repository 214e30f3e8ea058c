package unnamed;

import android.webkit.ValueCallback;

import kotlin.jvm.functions.Function1;

/** Hands a web view's asynchronous answer on to a Kotlin callback as a successful Result. */
public final class ValueCallbackAdapter implements ValueCallback {
    public final Function1 callback;

    public ValueCallbackAdapter(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        callback.invoke(BoxedResults.box(value));
    }
}
