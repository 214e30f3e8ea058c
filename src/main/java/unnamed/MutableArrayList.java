/*
 * An array-backed list whose logical size can be smaller than its array. Each mutator first calls
 * the parent's ensureIsMutable. Bad indexes are passed to IndexErrors.report, and every change
 * bumps modCount. When the array is full it grows to size * 3 / 2 + 1.
 */
package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

public final class MutableArrayList<E> extends FreezableList<E> implements RandomAccess {

    public static final MutableArrayList<Object> EMPTY = new MutableArrayList<>(new Object[0], 0, false);

    /**
     * Only the first size slots are elements; the rest is spare capacity.
     */
    public E[] array;
    public int size;

    public MutableArrayList(E[] array, int size, boolean isMutable) {
        super(isMutable);
        this.array = array;
        this.size = size;
    }

    public final void checkIndex(int index) {
        // The valid range is 0 to size - 1, so an empty list rejects every index.
        if (index < 0 || index >= this.size) {
            StringBuilder builder = TextBuilders.labeled(index, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
        }
    }

    @Override
    public final void add(int index, E element) {
        int currentSize;
        ensureIsMutable();
        // Unlike checkIndex, this allows index == size, which appends.
        if (index < 0 || index > (currentSize = this.size)) {
            StringBuilder builder = TextBuilders.labeled(index, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
            return;
        }
        E[] elements = this.array;
        // If there is spare room, the tail shifts right by one in place. Otherwise the elements
        // are copied into a new array around the gap in two parts. For example, a full array of 4
        // grows to 7.
        if (currentSize < elements.length) {
            System.arraycopy(elements, index, elements, index + 1, currentSize - index);
        } else {
            Object[] grown = new Object[((currentSize * 3) / 2) + 1];
            System.arraycopy(elements, 0, grown, 0, index);
            System.arraycopy(this.array, index, grown, index + 1, this.size - index);
            this.array = (E[]) grown;
        }
        this.array[index] = element;
        this.size++;
        this.modCount++;
    }

    @Override
    public final E get(int index) {
        checkIndex(index);
        return this.array[index];
    }

    @Override
    public final ListFeatures.Copyable copyWithCapacity(int capacity) {
        // The copy keeps the first size elements, pads with nulls up to capacity and is built
        // mutable. A capacity below size goes to Checks.fail instead.
        if (capacity >= this.size) {
            E[] elements = this.array;
            return new MutableArrayList(Arrays.copyOf(elements, capacity), this.size, true);
        }
        Checks.fail();
        return null;
    }

    @Override
    public final E remove(int index) {
        ensureIsMutable();
        checkIndex(index);
        E[] elements = this.array;
        E element = elements[index];
        int currentSize = this.size;
        // Removing the last element needs no shift; only size shrinks.
        if (index < currentSize - 1) {
            System.arraycopy(elements, index + 1, elements, index, (currentSize - index) - 1);
        }
        this.size--;
        this.modCount++;
        return element;
    }

    @Override
    public final E set(int index, E element) {
        ensureIsMutable();
        checkIndex(index);
        E[] elements = this.array;
        E previous = elements[index];
        elements[index] = element;
        // set also bumps modCount, so iterators that compare it see a replacement as a change.
        this.modCount++;
        return previous;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(E element) {
        int newSize;
        ensureIsMutable();
        int currentSize = this.size;
        E[] elements = this.array;
        // Growth adds half plus one: an empty backing array becomes capacity 1, and 10 becomes 16.
        if (currentSize == elements.length) {
            this.array = (E[]) Arrays.copyOf(elements, ((currentSize * 3) / 2) + 1);
            elements = this.array;
        }
        newSize = currentSize + 1;
        elements[currentSize] = element;
        this.size = newSize;
        this.modCount++;
        return true;
    }
}
