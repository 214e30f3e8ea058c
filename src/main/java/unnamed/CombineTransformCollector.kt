package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes the first three combined values to [transform], with the collector as receiver.
 */
public class CombineTransformCollector(
    val transform: suspend FlowCollector<Any?>.(Any?, Any?, Any?) -> Unit
) : suspend (FlowCollector<Any?>, Array<Any?>) -> Unit {
    public override suspend fun invoke(value: FlowCollector<Any?>, args: Array<Any?>) {
        // Only indices 0 to 2 are read, so args needs at least three entries.
        transform(value, args[0], args[1], args[2])
    }

}
