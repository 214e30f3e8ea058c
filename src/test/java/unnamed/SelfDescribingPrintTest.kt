/*
 * Checks two toString formats. A collection that contains itself prints a placeholder in that
 * position, and ElementTable prints its serial name followed by each element's name and the serial
 * name of that element's descriptor.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

/** Printing a collection that holds itself, and a serial descriptor's elements. */
class SelfDescribingPrintTest {
    @Test
    fun aCollectionPrintsItselfInsideAsAPlaceholder() {
        val collection = SelfReferenceCollection()
        collection.add("a")
        // Printing this element normally would call the same toString again, so the placeholder is
        // what keeps the output finite.
        collection.add(collection)
        collection.add(null)
        assertEquals("[a, (this Collection), null]", collection.toString())
    }

    @Test
    fun aDescriptorPrintsEachElementAsNameAndType() {
        val string = ElementTable("kotlin.String", arrayOf(), arrayOf())
        val int = ElementTable("kotlin.Int", arrayOf(), arrayOf())
        assertEquals("Person(name: kotlin.String, age: kotlin.Int)", ElementTable("Person", arrayOf("name", "age"), arrayOf(string, int)).toString())
        // A descriptor with no elements still prints empty parentheses.
        assertEquals("Unit()", ElementTable("Unit", arrayOf(), arrayOf()).toString())
    }
}
