package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combineTransform

/**
 * Combines [flows] and hands the latest values of the three of them to [transform].
 */
public class CombineTransformFlow(
    val flows: Array<Flow<Any?>>,
    val transform: suspend FlowCollector<Any?>.(Any?, Any?, Any?) -> Unit
) : suspend (FlowCollector<Any?>) -> Unit {
    /**
     * Each collection passes a new CombineTransformCollector around the same transform, along with
     * flows.
     */
    public override suspend fun invoke(collector: FlowCollector<Any?>) {
        return combineTransform(flows.asList(), CombineTransformCollector(transform)).collect(collector)
    }
}
