/*
 * A Function1 whose behaviour is chosen by the type byte. Case 0 narrows an event to EventImpl,
 * case 1 returns null for any Result, and case 2 maps a string through IdFeatureTextMapper.
 */
package unnamed;

import com.ixrevan.sns.internal.features.presentation.idfeature.IdFeatureTextMapper;

import io.sentry.Integration;
import io.sentry.flutter.SentryFlutterPlugin;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class SwitchFunction implements Function1<Object, Object> {
    public final byte type;

    public SwitchFunction(byte type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object value) {
        switch (type) {
            case 0: {
                Events.Event it = (Events.Event) value;
                // Events of any other class, and null, yield null.
                return it instanceof EventImpl ? (EventImpl) it : null;
            }
            case 1: {
                Result result = (Result) value;
                return null;
            }
            case 2: {
                return IdFeatureTextMapper.map((String) value);
            }
            default: {
                return ((SentryFlutterPlugin.Companion) null).a((Integration) value);
            }
        }
    }
}
