package unnamed;

public final class IndexErrors {

    private IndexErrors() {
    }

    /** Always throws an IndexOutOfBoundsException whose message is the text with the size appended. */
    public static void report(int size, StringBuilder text) {
        throw new IndexOutOfBoundsException(text.append(size).toString());
    }
}
