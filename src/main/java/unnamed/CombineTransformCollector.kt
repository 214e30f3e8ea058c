package unnamed

/**
 * Passes the first three combined values to [transform], with the collector as receiver.
 */
public class CombineTransformCollector(
    val transform: suspend me0.(Any?, Any?, Any?) -> Unit
) : suspend (me0, Array<Any?>) -> Unit {
    public override suspend fun invoke(value: me0, args: Array<Any?>) {
        // Only indices 0 to 2 are read, so args needs at least three entries.
        transform(value, args[0], args[1], args[2])
    }

}
