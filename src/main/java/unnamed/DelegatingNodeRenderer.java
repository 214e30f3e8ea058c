package unnamed;

import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.RenderProps;
import io.noties.markwon.SpanFactory;
import io.noties.markwon.SpannableBuilder;
import io.noties.markwon.html.HtmlTag;
import io.noties.markwon.html.MarkwonHtmlRenderer;
import io.noties.markwon.html.TagHandler;
import org.commonmark.node.Emphasis;

/**
 * Base class for all markdown node renderers
 */
public abstract class DelegatingNodeRenderer extends TagHandler {

    /**
     * Renders a tag and applies the object from {@link #createRenderedObject}
     *
     * @param context the visitor used for rendering
     * @param state the html renderer
     * @param span the tag to render
     */
    @Override
    public final void handle(MarkwonVisitor context, MarkwonHtmlRenderer state, HtmlTag span) {

        // Children render before spans are applied, so the tag's start and end cover their output.
        if (span.isBlock()) {
            TagHandler.visitChildren(context, state, span.getAsBlock());
        }

        Object attributedString = createRenderedObject(context.configuration(), context.renderProps(), span);

        if (attributedString != null) {
            SpannableBuilder.setSpans(context.builder(), attributedString, span.start(), span.end());
        }
    }

    public Object createRenderedObject(MarkwonConfiguration renderContext, RenderProps settings, HtmlTag span) {
        // The Emphasis factory is used for every tag. With no factory registered, nothing is
        // applied.
        SpanFactory factory = renderContext.spansFactory().get(Emphasis.class);
        return factory != null ?  factory.getSpans(renderContext, settings) : null;
    }
}
