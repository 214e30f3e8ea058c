package unnamed

/**
 * Combines [flows] and hands the latest values of the three of them to [transform].
 */
public class CombineTransformFlow(
    val flows: Array<le0>,
    val transform: suspend me0.(Any?, Any?, Any?) -> Unit
) : suspend (me0) -> Unit {
    /**
     * Each collection passes a new CombineTransformCollector around the same transform, along with
     * flows.
     */
    public override suspend fun invoke(collector: me0) {
        return av.e(collector, CombineTransformCollector(transform), flows)
    }
}
