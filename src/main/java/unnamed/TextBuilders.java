package unnamed;

public final class TextBuilders {

    private TextBuilders() {
    }

    /** prefix, value, suffix: (5, "Index:", ", Size:") gives "Index:5, Size:". */
    public static StringBuilder labeled(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }
}
