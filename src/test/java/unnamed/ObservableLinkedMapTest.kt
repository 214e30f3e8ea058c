package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class ObservableLinkedMapTest {
    /** Entries keep insertion order, a key keeps its first value, and removal during iteration is safe. */
    @Test
    fun removesWhileIterating() {
        val map = ObservableLinkedMap<String, Int>()
        map.put("a", 1)
        map.put("b", 2)
        map.put("c", 3)
        assertEquals(2, map.put("b", 20))
        val seen = ArrayList<String>()
        for (entry in map) {
            seen.add(entry.key)
            if (entry.key == "a") map.remove("b")
            if (entry.key == "c") map.remove("c")
        }
        assertEquals(listOf("a", "c"), seen)
        assertEquals("[a=1]", map.toString())
    }
}
