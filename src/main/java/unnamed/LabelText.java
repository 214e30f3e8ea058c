package unnamed;

import java.util.regex.Pattern;

public final class LabelText {

    private LabelText() {
    }

    /** A run of spaces, tabs and line breaks inside a link label. */
    public static final Pattern WHITESPACE = Pattern.compile("[ \t\r\n]+");
}
