package unnamed;

public final class EntryWriter implements MarkdownVisitor.NodeVisitor<HeadingNode> {
  @Override
  public final void visit(final MarkdownVisitorImpl writer, final MarkdownNode node) {
    final HeadingNode entry = (HeadingNode) node;
    writer.blockStart(entry);

    // Taking the length before the children are visited marks where this heading's text begins for
    // the spans.
    final int oldSize = writer.length();

    writer.visitChildren(entry);
    writer.renderProps.set(CoreProps.HEADING_LEVEL, entry.level);
    writer.setSpansForNodeOptional(entry, oldSize);
    writer.blockEnd(entry);
  }
}
