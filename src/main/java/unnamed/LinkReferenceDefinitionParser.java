/*
 * Parses a paragraph block while recognizing CommonMark link reference definitions at its start,
 * such as [foo]: /url "title". Each added line is appended to the scanner's paragraph text and fed
 * through a state machine in DefinitionScanner that moves from label to destination to an optional
 * title. A completed definition clears the text it consumed, and any failure switches to PARAGRAPH
 * so later lines stay plain text. closeBlock records a pending definition and unlinks the node if
 * no text is left, and parseInlines parses the remaining text into the Paragraph.
 */
package unnamed;

import java.util.Locale;
import org.commonmark.internal.util.LinkScanner;
import org.commonmark.internal.util.Parsing;
import org.commonmark.node.Block;
import org.commonmark.node.Paragraph;
import org.commonmark.parser.InlineParser;
import org.commonmark.parser.block.AbstractBlockParser;
import org.commonmark.parser.block.BlockContinue;
import org.commonmark.parser.block.ParserState;

public final class LinkReferenceDefinitionParser extends AbstractBlockParser {

  /**
   * Node returned as this block; it gets inline content only from text not consumed as
   * definitions.
   */
  public final Paragraph definitionSink = new Paragraph();

  public final DefinitionScanner parserState = new DefinitionScanner();

  @Override
  public BlockContinue tryContinue(ParserState state) {
    // A blank line ends the paragraph (null means no continuation); otherwise the block continues
    // at the current index.
    if (state.isBlank()) return null;
    return BlockContinue.atIndex(state.getIndex());
  }

  // Scans the line for a link reference definition; once a scan fails, the rest is plain paragraph text.
  @Override
  public void addLine(CharSequence line) {
    DefinitionScanner scanner = parserState;
    StringBuilder paragraph = scanner.paragraph;
    // Lines are joined with newlines so multi-line definitions and paragraph text keep their line
    // breaks.
    if (paragraph.length() != 0) {
      paragraph.append('\n');
    }
    paragraph.append(line);

    int index = 0;
    while (index < line.length()) {
      // Each case either advances index within the line or sets it to -1 to abandon the definition
      // attempt.
      switch (scanner.state) {
        case START_DEFINITION:
          index = Parsing.skipSpaceTab(line, index, line.length());
          if (index < line.length() && line.charAt(index) == '[') {
            scanner.state = DefinitionScanner.State.LABEL;
            scanner.label = new StringBuilder();
            index++;
            // A '[' at the end of the line means the label goes on into the next line, so the line
            // break is kept in the label.
            if (index >= line.length()) {
              scanner.label.append('\n');
            }
          } else {
            index = -1;
          }
          break;
        case LABEL: {
          int end = LinkScanner.scanLinkLabelContent(line, index);
          if (end == -1) {
            index = -1;
          } else {
            scanner.label.append(line, index, end);
            if (end >= line.length()) {
              scanner.label.append('\n');
              index = end;
            } else if (line.charAt(end) == ']') {
              int colon = end + 1;
              // The label must be followed directly by ':' and be at most 999 characters long. The
              // key is trimmed, lowercased and has each LabelText.WHITESPACE match replaced by a
              // single space; for example, "[ Foo]:" gives the key "foo".
              if (colon < line.length() && line.charAt(colon) == ':' && scanner.label.length() <= 999) {
                String trimmed = scanner.label.toString().trim().toLowerCase(Locale.ROOT);
                String normalized = LabelText.WHITESPACE.matcher(trimmed).replaceAll(" ");
                // A label that is empty after normalization, like "[ ]", is not a definition.
                if (!normalized.isEmpty()) {
                  scanner.normalizedLabel = normalized;
                  scanner.state = DefinitionScanner.State.DESTINATION;
                  // end + 2 steps past both the ']' and the ':'.
                  index = Parsing.skipSpaceTab(line, end + 2, line.length());
                } else {
                  index = -1;
                }
              } else {
                index = -1;
              }
            } else {
              index = -1;
            }
          }
          break;
        }
        case DESTINATION: {
          int start = Parsing.skipSpaceTab(line, index, line.length());
          int end = LinkScanner.scanLinkDestination(line, start);
          if (end == -1) {
            index = -1;
          } else {
            // For an angle-bracketed destination the brackets are dropped, so <a b> stores "a b".
            if (line.charAt(start) == '<') {
              scanner.destination = line.subSequence(start + 1, end - 1).toString();
            } else {
              scanner.destination = line.subSequence(start, end).toString();
            }
            index = Parsing.skipSpaceTab(line, end, line.length());
            // A destination that ends the line already makes a valid definition, so the buffered
            // text is cleared. A title may still follow on the next line.
            if (index >= line.length()) {
              scanner.referenceValid = true;
              paragraph.setLength(0);
              scanner.state = DefinitionScanner.State.START_TITLE;
            } else if (index == end) {
              // Text joined directly to the destination, with no space or tab between, as in
              // /url"x", abandons the definition.
              index = -1;
            } else {
              scanner.state = DefinitionScanner.State.START_TITLE;
            }
          }
          break;
        }
        case START_TITLE: {
          index = Parsing.skipSpaceTab(line, index, line.length());
          if (index >= line.length()) {
            scanner.state = DefinitionScanner.State.START_DEFINITION;
          } else {
            // A title opens with '"' or '\'' and closes with the same character, or opens with '('
            // and closes with ')'. '\0' marks an invalid opener.
            scanner.titleDelimiter = '\0';
            char opener = line.charAt(index);
            if (opener != '"' && opener != '\'') {
              if (opener == '(') {
                scanner.titleDelimiter = ')';
              }
            } else {
              scanner.titleDelimiter = opener;
            }
            if (scanner.titleDelimiter != '\0') {
              scanner.state = DefinitionScanner.State.TITLE;
              scanner.title = new StringBuilder();
              index++;
              if (index == line.length()) {
                scanner.title.append('\n');
              }
            } else {
              // No title follows. finishReference records any definition already marked valid, and
              // scanning restarts at this same character as a possible new definition.
              scanner.finishReference();
              scanner.state = DefinitionScanner.State.START_DEFINITION;
            }
          }
          break;
        }
        case TITLE: {
          int end = LinkScanner.scanLinkTitleContent(line, index, scanner.titleDelimiter);
          if (end == -1) {
            index = -1;
          } else {
            scanner.title.append(line.subSequence(index, end));
            // After the closing delimiter only spaces or tabs may remain on the line. The
            // definition with its title is then complete and its text is cleared.
            if (end < line.length()) {
              index = Parsing.skipSpaceTab(line, end + 1, line.length());
              if (index == line.length()) {
                scanner.referenceValid = true;
                scanner.finishReference();
                paragraph.setLength(0);
                scanner.state = DefinitionScanner.State.START_DEFINITION;
              } else {
                index = -1;
              }
            } else {
              // The title continues on the next line, so the line break is kept.
              scanner.title.append('\n');
              index = end;
            }
          }
          break;
        }
        case PARAGRAPH:
          // Once in PARAGRAPH, lines are only appended as text and never scanned again.
          return;
      }
      if (index == -1) {
        scanner.state = DefinitionScanner.State.PARAGRAPH;
        break;
      }
    }
  }

  @Override
  public void closeBlock() {
    // A definition still pending (a destination that ended the last line) is recorded first. If
    // definitions consumed all text, the empty paragraph node is unlinked.
    parserState.finishReference();
    if (parserState.paragraph.length() == 0) {
      definitionSink.unlink();
    }
  }

  @Override
  public void parseInlines(InlineParser block) {
    var source = parserState.paragraph;
    // Inline parsing is skipped when definitions consumed all of the text.
    if (source.length() > 0) {
      block.parse(source.toString(), definitionSink);
    }
  }

  @Override
  public Block getBlock() {
    return definitionSink;
  }
}
