package unnamed;

import java.util.Arrays;
import java.util.RandomAccess;

/**
 * Only the first size slots of array are live, and array.length is the capacity. Every mutator
 * calls ensureIsMutable before touching any state.
 */
public final class MutableArrayList<E> extends FreezableList<E> implements RandomAccess {

    public static final MutableArrayList<Object> EMPTY = new MutableArrayList<>(new Object[0], 0, false);

    public E[] array;
    public int size;

    public MutableArrayList(E[] eArr, int i, boolean z) {
        super(z);
        this.array = eArr;
        this.size = i;
    }

    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder builder = TextBuilders.labeled(i, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
        }
    }

    @Override
    public final void add(int i, E e) {
        int i2;
        ensureIsMutable();
        // Unlike checkIndex, this allows i == size, which appends.
        if (i < 0 || i > (i2 = this.size)) {
            StringBuilder builder = TextBuilders.labeled(i, "Index:", ", Size:");
            IndexErrors.report(this.size, builder);
            return;
        }
        E[] eArr = this.array;
        if (i2 < eArr.length) {
            System.arraycopy(eArr, i, eArr, i + 1, i2 - i);
        } else {
            // Growth is 1.5×+1, so size 10 gives capacity 16 and size 0 gives 1. Copying the two
            // halves around the gap avoids a second shift.
            Object[] objArr = new Object[((i2 * 3) / 2) + 1];
            System.arraycopy(eArr, 0, objArr, 0, i);
            System.arraycopy(this.array, i, objArr, i + 1, this.size - i);
            this.array = (E[]) objArr;
        }
        this.array[i] = e;
        this.size++;
        this.modCount++;
    }

    @Override
    public final E get(int i) {
        checkIndex(i);
        return this.array[i];
    }

    @Override
    public final ListFeatures.Copyable copyWithCapacity(int i) {
        // The new capacity must be at least size. Slots past size are padded with null.
        if (i >= this.size) {
            E[] eArr = this.array;
            return new MutableArrayList(Arrays.copyOf(eArr, i), this.size, true);
        }
        Checks.fail();
        return null;
    }

    @Override
    public final E remove(int i) {
        ensureIsMutable();
        checkIndex(i);
        E[] eArr = this.array;
        E e = eArr[i];
        int i2 = this.size;
        // Removing the last element needs no shift.
        if (i < i2 - 1) {
            System.arraycopy(eArr, i + 1, eArr, i, (i2 - i) - 1);
        }
        this.size--;
        this.modCount++;
        return e;
    }

    @Override
    public final E set(int i, E e) {
        ensureIsMutable();
        checkIndex(i);
        E[] eArr = this.array;
        E e2 = eArr[i];
        eArr[i] = e;
        this.modCount++;
        return e2;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(E e) {
        int i;
        ensureIsMutable();
        int i2 = this.size;
        E[] eArr = this.array;
        if (i2 == eArr.length) {
            // Same 1.5×+1 growth as the indexed add.
            this.array = (E[]) Arrays.copyOf(eArr, ((i2 * 3) / 2) + 1);
            eArr = this.array;
        }
        i = i2 + 1;
        eArr[i2] = e;
        this.size = i;
        this.modCount++;
        return true;
    }
}
