/*
 * Drives commonmark's paragraph handling in two stages. First, a LinkReferenceDefinitionParser
 * collects link reference definitions from a paragraph's leading lines. Then the lines it does not
 * consume are parsed for inlines by an InlineParserImpl that is given those definitions and extra
 * tilde delimiter processors. The tilde processors are grouped in a DelimiterProcessorList keyed
 * on '~', and the expected tree shows one tilde giving Emphasis and two giving StrongEmphasis. The
 * helpers flatten definitions and the node tree into strings, so a whole result is compared in one
 * assertion.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import org.commonmark.internal.InlineParserContextImpl;
import org.commonmark.internal.InlineParserImpl;
import org.commonmark.node.Document;
import org.commonmark.node.Emphasis;
import org.commonmark.node.Link;
import org.commonmark.node.LinkReferenceDefinition;
import org.commonmark.node.Node;
import org.commonmark.node.StrongEmphasis;
import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;
import org.junit.Test;

/** Link reference definitions read from paragraphs, then inline parsing with staggered delimiters. */
public class MarkdownParseTest {

    /** "~" of at least minLength wraps its content in Emphasis (one tilde) or StrongEmphasis (two). */
    static final class TildeProcessor implements DelimiterProcessor {
        /**
         * Serves both as the minimum run length and as the number of delimiters one match uses up.
         */
        final int minLength;

        TildeProcessor(int minLength) {
            this.minLength = minLength;
        }

        @Override public char getOpeningCharacter() { return '~'; }
        @Override public char getClosingCharacter() { return '~'; }
        @Override public int getMinLength() { return minLength; }

        @Override
        public int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
            // With minLength 2, an opener "~~" and a closer "~~" give 2. A single "~" on either
            // side gives 0, meaning this processor does not match.
            return opener.length() >= minLength && closer.length() >= minLength ? minLength : 0;
        }

        @Override
        public void process(Text opener, Text closer, int delimiterUse) {
            // A use of 1 gives Emphasis, and any other use gives StrongEmphasis.
            Node wrapper = delimiterUse == 1 ? new Emphasis("~") : new StrongEmphasis("~~");
            Node node = opener.getNext();
            while (node != closer) {
                // next is read before appending, because appendChild moves the node under wrapper,
                // after which its getNext no longer leads toward closer.
                Node next = node.getNext();
                wrapper.appendChild(node);
                node = next;
            }
            // The wrapper goes right after the opener, where the moved nodes used to be.
            opener.insertAfter(wrapper);
        }
    }

    @Test
    public void readsDefinitionsAndParsesTheRestOfTheParagraph() {
        Document document = new Document();
        LinkReferenceDefinitionParser definitionsOnly = new LinkReferenceDefinitionParser();
        // The document ends with no child (checked below), so a paragraph made only of definitions
        // is removed from the tree when it closes.
        document.appendChild(definitionsOnly.getBlock());
        // The label "House  Rules" is expected to come out as "house rules", with its whitespace
        // collapsed and its case folded.
        definitionsOnly.addLine("[House  Rules]: /rules 'House rules'");
        // The destination follows on the next line, and with no title getTitle is null, which
        // describe prints as 'null'.
        definitionsOnly.addLine("[faq]:");
        definitionsOnly.addLine("  /faq");
        definitionsOnly.closeBlock();
        // the last definition ended with its destination and was still pending at close
        assertEquals("house rules=/rules 'House rules', faq=/faq 'null'", describe(definitionsOnly.parserState.definitions.toArray(new LinkReferenceDefinition[0])));
        assertNull(document.getFirstChild());

        LinkReferenceDefinitionParser paragraph = new LinkReferenceDefinitionParser();
        // The second line is not a definition, so definition parsing stops there and that line is
        // what parseInlines reads.
        paragraph.addLine("[x]: /x");
        paragraph.addLine("See [house rules] and [FAQ], *a **b** c* ~~big~~ ~small~");
        paragraph.closeBlock();
        assertEquals("x=/x 'null'", describe(paragraph.parserState.definitions.toArray(new LinkReferenceDefinition[0])));

        DelimiterProcessorList tildes = new DelimiterProcessorList('~');
        tildes.addProcessor(new TildeProcessor(1));
        tildes.addProcessor(new TildeProcessor(2));
        // The map is keyed by each definition's normalized label, and the expected tree shows
        // [FAQ] resolving to the entry stored as faq.
        Map<String, LinkReferenceDefinition> definitions = new HashMap<>();
        for (LinkReferenceDefinition definition : definitionsOnly.parserState.definitions) {
            definitions.put(definition.getLabel(), definition);
        }
        // Only the first parser's definitions are passed in, so both links in the tree resolve to
        // those.
        paragraph.parseInlines(new InlineParserImpl(new InlineParserContextImpl(Arrays.asList(tildes), definitions)));
        assertEquals("Paragraph[Text(See ) Link(/rules)[Text(house rules)] Text( and ) Link(/faq)[Text(FAQ)] Text(, ) "
                + "Emphasis[Text(a ) StrongEmphasis[Text(b)] Text( c)] Text( ) StrongEmphasis[Text(big)] Text( ) Emphasis[Text(small)]]",
                tree(paragraph.getBlock()));
    }

    /**
     * Joins each definition as label=destination 'title', separated by ", ".
     */
    private static String describe(LinkReferenceDefinition... definitions) {
        StringBuilder text = new StringBuilder();
        for (LinkReferenceDefinition definition : definitions) {
            if (text.length() > 0) text.append(", ");
            text.append(definition.getLabel()).append('=').append(definition.getDestination())
                    .append(" '").append(definition.getTitle()).append('\'');
        }
        return text.toString();
    }

    private static String tree(Node node) {
        // Format: the simple class name, then the Text literal or Link destination in parentheses,
        // then the children in brackets separated by single spaces.
        StringBuilder text = new StringBuilder(node.getClass().getSimpleName());
        if (node instanceof Text) text.append('(').append(((Text) node).getLiteral()).append(')');
        if (node instanceof Link) text.append('(').append(((Link) node).getDestination()).append(')');
        if (node.getFirstChild() != null) {
            text.append('[');
            for (Node child = node.getFirstChild(); child != null; child = child.getNext()) {
                text.append(tree(child)).append(child.getNext() != null ? " " : "");
            }
            text.append(']');
        }
        return text.toString();
    }
}
