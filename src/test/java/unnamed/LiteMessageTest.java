/*
 * Exercises two parts of the lite message runtime. The first is the MessageInfoFactory singleton,
 * which finds a message class's schema through its registered default instance. The second is
 * MutableArrayList, an array-backed list that grows, shifts elements on insert and remove, copies
 * itself into a larger capacity and refuses changes in its EMPTY form. Each nested message class
 * registers its default instance in a static initializer, so registration happens when Java
 * initializes that class. The tests check the successful lookups and also the exact messages of
 * each failure.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;
import org.junit.Test;

/** Schema lookup through MessageInfoFactory and the growable lite list. */
public class LiteMessageTest {

    /**
     * One shared instance, so the test can check by identity that the factory returns exactly what
     * Greeting's perform gave.
     */
    static final ProvidedMessageInfo GREETING_SCHEMA = new ProvidedMessageInfo() { };

    /** A message whose default instance builds its schema. */
    static final class Greeting extends LiteMessage {
        static {
            registerDefaultInstance(Greeting.class, new Greeting());
        }

        @Override
        public Object perform(Operation operation) {
            // Returns the same schema whatever the operation, and the factory is expected to hand
            // it back unchanged.
            return GREETING_SCHEMA;
        }
    }

    /** A message whose default instance fails to build its schema. */
    static final class Broken extends LiteMessage {
        static {
            registerDefaultInstance(Broken.class, new Broken());
        }

        @Override
        public Object perform(Operation operation) {
            // Shows how the factory wraps a failing default instance: a RuntimeException naming
            // the class, with this exception kept as its cause.
            throw new IllegalStateException("no schema");
        }
    }

    @Test
    public void looksUpTheSchemaOfLiteMessagesOnly() {
        MessageInfoFactory factory = MessageInfoFactory.INSTANCE;
        assertTrue(factory.isSupported(Greeting.class));
        assertSame(GREETING_SCHEMA, factory.messageInfoFor(Greeting.class));

        // String is not a lite message, so the lookup is expected to refuse it with
        // IllegalArgumentException.
        IllegalArgumentException unsupported =
                assertThrows(IllegalArgumentException.class, () -> factory.messageInfoFor(String.class));
        assertEquals("Unsupported message type: java.lang.String", unsupported.getMessage());

        RuntimeException broken = assertThrows(RuntimeException.class, () -> factory.messageInfoFor(Broken.class));
        assertEquals("Unable to get message info for " + Broken.class.getName(), broken.getMessage());
        assertEquals("no schema", broken.getCause().getMessage());
    }

    @Test
    public void growsInsertsRemovesAndGuardsTheList() {
        // The list starts from a one-slot array holding no elements, so the adds below must grow
        // the backing array.
        MutableArrayList<String> list = new MutableArrayList<>(new String[1], 0, true);
        list.add("b");
        list.add("d");
        // Trace: after "b" and "d" the list is [b, d]. Inserting at 0 gives [a, b, d], inserting
        // at 2 gives [a, b, c, d], and index 4 equals the size, so that add appends "e".
        list.add(0, "a");
        list.add(2, "c");
        list.add(4, "e");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), list);
        // remove returns the element it took out, and set returns the value it replaced, so "c"
        // moves to index 1 and is swapped for "C".
        assertEquals("b", list.remove(1));
        assertEquals("c", list.set(1, "C"));
        assertEquals(Arrays.asList("a", "C", "d", "e"), list);

        // The copy is separate from the list: adding "f" to it leaves the original at four
        // elements.
        @SuppressWarnings("unchecked")
        List<String> copy = (List<String>) list.copyWithCapacity(10);
        copy.add("f");
        assertEquals(Arrays.asList("a", "C", "d", "e", "f"), copy);
        assertEquals(4, list.size());

        IndexOutOfBoundsException outside = assertThrows(IndexOutOfBoundsException.class, () -> list.get(4));
        // For get, index 4 is out of range at size 4, and the message has the form "Index:i,
        // Size:n".
        assertEquals("Index:4, Size:4", outside.getMessage());
        // add accepts an index up to the size, which is 4 here, so 6 is rejected.
        assertThrows(IndexOutOfBoundsException.class, () -> list.add(6, "x"));
        // A capacity of 3 is smaller than the current size of 4, so the copy is refused.
        assertThrows(IllegalArgumentException.class, () -> list.copyWithCapacity(3));
        assertThrows(UnsupportedOperationException.class, () -> MutableArrayList.EMPTY.add("x"));
    }
}
