package unnamed;

import java.util.ArrayList;
import java.util.List;
import org.commonmark.internal.util.Escaping;
import org.commonmark.node.LinkReferenceDefinition;

/**
 * State of the link reference definition scan of one paragraph (see LinkReferenceDefinitionParser):
 * the buffered paragraph text, the parts of the definition being read and the definitions found.
 */
public final class DefinitionScanner {

    public enum State {
        START_DEFINITION, LABEL, DESTINATION, START_TITLE, TITLE, PARAGRAPH
    }

    public final StringBuilder paragraph = new StringBuilder();
    public final List<LinkReferenceDefinition> definitions = new ArrayList<>();
    public State state = State.START_DEFINITION;
    public StringBuilder label;
    public String normalizedLabel;
    public String destination;
    public char titleDelimiter;
    public StringBuilder title;
    public boolean referenceValid;

    /**
     * Records the definition read so far, if it is valid, with backslash escapes and entities
     * resolved in destination and title, then clears it for the next one.
     */
    public void finishReference() {
        if (!referenceValid) {
            return;
        }
        String unescapedTitle = title != null ? Escaping.unescapeString(title.toString()) : null;
        definitions.add(new LinkReferenceDefinition(normalizedLabel, Escaping.unescapeString(destination), unescapedTitle));
        label = null;
        referenceValid = false;
        normalizedLabel = null;
        destination = null;
        title = null;
    }
}
