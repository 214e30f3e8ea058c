/*
 * A Kotlin Function1 that returns null for every kind. Each branch only casts its argument to
 * Result, so a non-null argument of another type throws ClassCastException.
 */
package unnamed;

import kotlin.Result;
import kotlin.jvm.functions.Function1;

public final class ResultDiscardCallback implements Function1 {
    public final byte kind;

    public ResultDiscardCallback(byte kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Result result = (Result) obj;
                return null;
            case 1:
                Result result2 = (Result) obj;
                return null;
            case 2:
                Result result3 = (Result) obj;
                return null;
            default:
                Result result4 = (Result) obj;
                return null;
        }
    }
}
