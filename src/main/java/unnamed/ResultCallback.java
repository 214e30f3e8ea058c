package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A result sink: called as deliver by the SDK's Java parts, as a function elsewhere. */
public interface ResultCallback extends Function1<Object, Unit> {
    default void deliver(Object result) {
        invoke(result);
    }
}
