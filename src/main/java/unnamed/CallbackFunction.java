/*
 * A Function1 that holds two values and a kind byte, and runs one of two bodies when invoked. Kind
 * 0 completes a JavaScript prompt from a boxed Result: an error goes to the registrar, text
 * confirms the prompt and null cancels it. Every other kind passes the argument as text to
 * IdFeatureScreen.onText, along with the screen and state it holds.
 */
package unnamed;

import android.webkit.JsPromptResult;

import com.ixrevan.sns.internal.features.presentation.idfeature.IdFeatureState;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class CallbackFunction implements Function1 {

    public final byte kind;
    public final Object first;
    public final Object second;

    public CallbackFunction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object arg) {
        switch (kind) {
            case 0: {
                ChromeClientApi.ChromeClientImpl client = (ChromeClientApi.ChromeClientImpl) first;
                JsPromptResult result = (JsPromptResult) second;
                // On failure the error is handed to WebViewRegistrar.handleError and the prompt
                // result is not touched. Only the success path confirms or cancels it.
                if (BoxedResults.exceptionOrNull(arg) != null) {
                    WebViewRegistrar registrar = (WebViewRegistrar) client.api.registrar;
                    Throwable e = BoxedResults.exceptionOrNull(arg);
                    Objects.requireNonNull(e);
                    registrar.getClass();
                    WebViewRegistrar.handleError(e);
                } else {
                    String inputContent = (String) BoxedResults.getOrNull(arg);
                    if (inputContent != null) {
                        result.confirm(inputContent);
                    } else {
                        result.cancel();
                    }
                }
                return null;
            }
            default:
                // Every kind other than 0 returns whatever onText returns, so the result is not
                // always null.
                return com.ixrevan.sns.internal.features.presentation.idfeature.ui.IdFeatureScreen.onText((com.ixrevan.sns.internal.features.presentation.idfeature.ui.IdFeatureScreen) first, (IdFeatureState) second, (String) arg);
        }
    }

}
