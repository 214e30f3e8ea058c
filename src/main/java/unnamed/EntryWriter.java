/*
 * Renders a markdown heading: it opens the block, renders the heading's children, then applies
 * spans to the text they produced, with the heading level available in the render props.
 */
package unnamed;

import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;
import org.commonmark.node.Heading;

public final class EntryWriter implements MarkwonVisitor.NodeVisitor<Heading> {
  @Override
  public final void visit(final MarkwonVisitor writer, final Heading node) {
    final Heading entry = node;
    writer.blockStart(entry);

    // oldSize marks where the heading text begins, so the spans applied below cover only what
    // visitChildren appends.
    final int oldSize = writer.length();

    writer.visitChildren(entry);
    writer.renderProps().set(CoreProps.HEADING_LEVEL, entry.getLevel());
    writer.setSpansForNodeOptional(entry, oldSize);
    writer.blockEnd(entry);
  }
}
