/*
 * Combines several commonmark delimiter processors that share one opening and closing character
 * and differ only in minimum length. addProcessor keeps the list sorted from largest to smallest
 * minimum. process and getDelimiterUse walk that list and delegate to the first processor whose
 * minimum fits, falling back to the head of the list.
 */
package unnamed;

import org.commonmark.node.Text;
import org.commonmark.parser.delimiter.DelimiterProcessor;
import org.commonmark.parser.delimiter.DelimiterRun;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.ListIterator;

public final class DelimiterProcessorList implements DelimiterProcessor {
    public final char delimiterChar;
    /**
     * Stays 0 until a processor is added; afterwards it holds the last list element's minimum,
     * which is the smallest.
     */
    public int minLength = 0;
    public final LinkedList<DelimiterProcessor> processors = new LinkedList<>();


    @Override
    public final void process(Text node, Text node2, int delimiterUse) {
        // Matches on the delimiterUse count; with no processors added, getFirst throws
        // NoSuchElementException.
        Iterator<DelimiterProcessor> iterator = this.processors.iterator();
        DelimiterProcessor first = null;
        while (true) {
            if (!iterator.hasNext()) {
                first = this.processors.getFirst();
                break;
            }

            DelimiterProcessor delimiterProcessor = iterator.next();
            if (delimiterProcessor.getMinLength() <= delimiterUse) {
                first = delimiterProcessor;
                break;
            }
        }

        first.process(node, node2, delimiterUse);
    }

    @Override
    public final char getOpeningCharacter() {
        return this.delimiterChar;
    }

    @Override
    public final int getMinLength() {
        return this.minLength;
    }


    @Override
    public final int getDelimiterUse(DelimiterRun opener, DelimiterRun closer) {
        // Matches on the opener's run length: with minimums [3, 1], a run of 2 skips the 3 and
        // delegates to the 1-length processor.
        int length = opener.length();
        Iterator<DelimiterProcessor> iterator = this.processors.iterator();
        DelimiterProcessor first = null;
        while (true) {
            if (!iterator.hasNext()) {
                first = this.processors.getFirst();
                break;
            }

            DelimiterProcessor delimiterProcessor = iterator.next();
            if (delimiterProcessor.getMinLength() <= length) {
                first = delimiterProcessor;
                break;
            }
        }

        return first.getDelimiterUse(opener, closer);
    }

    @Override
    public final char getClosingCharacter() {
        return this.delimiterChar;
    }

    public final void addProcessor(DelimiterProcessor processor) {
        String prefix = "Cannot add two delimiter processors for char '";
        int minLength = processor.getMinLength();
        ListIterator<DelimiterProcessor> iterator = this.processors.listIterator();
        while (iterator.hasNext()) {
            int minLength2 = iterator.next().getMinLength();
            // Inserting before the first smaller minimum keeps descending order: adding 3 to [2,
            // 1] steps back over the 2 and yields [3, 2, 1].
            if (minLength > minLength2) {
                iterator.previous();
                iterator.add(processor);
                return;
            } else if (minLength == minLength2) {
                String suffix = this.delimiterChar + "' and minimum length " + minLength;
                throw new IllegalArgumentException(prefix + suffix);
            }
        }
        // Reached only when the new minimum is smaller than every existing one, so it goes last
        // and becomes the combined minLength.
        this.processors.add(processor);
        this.minLength = minLength;
    }

    public DelimiterProcessorList(char delimiterChar) {
        this.delimiterChar = delimiterChar;
    }
}
