package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class BlockquoteSpanHandler extends HtmlTagHandler {
    @Override
    public final void process(MarkupVisitor receiver, MarkupRenderer node, MarkupTag child) {
        // Nested content is rendered first, so the quote span covers the text produced by the
        // children.
        if (child.isBlock()) {
            HtmlTagHandler.visitChildren(receiver, node, child.asBlock());
        }
        RenderConfiguration configuration = ((MarkupVisitorImpl) receiver).configuration;
        SpanProducer producer = configuration.spanProducers.get(QuoteBlock.class);
        // With no producer registered for QuoteBlock, the children are still rendered but no quote
        // span is added.
        if (producer != null) {
            MarkupVisitorImpl visitor = (MarkupVisitorImpl) receiver;
            SpannableHelper.setSpans(visitor.builder, producer.createSpans(configuration, visitor.props), child.start(), child.end());
        }
    }

    @Override
    public final Collection<String> getTagNames() {
        return Collections.singleton("blockquote");
    }
}
