/*
 * Keeps its elements in an ArrayList and builds its text with a formatter created with this
 * collection itself.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

/** A collection that may hold itself; it prints itself inside as a placeholder, not forever. */
public final class SelfReferenceCollection extends java.util.AbstractCollection<Object> {
    private final ArrayList<Object> items = new ArrayList<>();

    @Override
    public boolean add(Object item) {
        return items.add(item);
    }

    @Override
    public Iterator<Object> iterator() {
        return items.iterator();
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public String toString() {
        // The formatter is given this collection, so an element that is the collection itself can
        // be recognised while printing.
        MultiCaseFunction item = new MultiCaseFunction(this, (byte) 0);
        StringBuilder text = new StringBuilder("[");
        for (Object element : items) {
            // The separator is skipped only while the text is still "["; elements a and b give
            // "[a, b]".
            text.append(text.length() == 1 ? "" : ", ").append(item.invoke(element));
        }
        return text.append(']').toString();
    }
}
