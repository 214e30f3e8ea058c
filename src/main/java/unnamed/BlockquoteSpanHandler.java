/*
 * Renders an HTML blockquote tag for Markwon by visiting its children and then covering the tag's
 * whole range with the spans set up for Markdown BlockQuote nodes. This gives HTML quotes and
 * Markdown quotes the same look.
 */
package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;
import org.commonmark.node.BlockQuote;
import java.util.Collection;
import java.util.Collections;

public final class BlockquoteSpanHandler extends TagHandler {
    @Override
    public final void handle(MarkwonVisitor receiver, MarkwonHtmlRenderer node, HtmlTag child) {
        if (child.isBlock()) {
            // Only block tags have children to visit. Nested tags are handled before this tag's
            // own span is set over start to end.
            TagHandler.visitChildren(receiver, node, child.getAsBlock());
        }
        MarkwonConfiguration configuration = receiver.configuration();
        SpanFactory producer = configuration.spansFactory().get(BlockQuote.class);
        // If no factory is registered for BlockQuote, the tag's text is left without spans.
        if (producer != null) {
            MarkwonVisitor visitor = receiver;
            SpannableBuilder.setSpans(visitor.builder(), producer.getSpans(configuration, visitor.renderProps()), child.start(), child.end());
        }
    }

    @Override
    public final Collection<String> supportedTags() {
        return Collections.singleton("blockquote");
    }
}
