package unnamed;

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
    public final void handle(MarkdownVisitor context, HtmlRenderer state, HtmlTag span) {

        // Children render before spans are applied, so the tag's start and end cover their output.
        if (span.isBlock()) {
            TagHandler.visitChildren(context, state, span.getAsBlock());
        }

        Object attributedString = createRenderedObject(((MarkdownVisitorImpl) context).configuration, ((MarkdownVisitorImpl) context).renderProps, span);

        if (attributedString != null) {
            SpannableBuilder.setSpans(((MarkdownVisitorImpl) context).builder, attributedString, span.start(), span.end());
        }
    }

    public Object createRenderedObject(MarkdownConfiguration renderContext, RenderProps settings, HtmlTag span) {
        // The EmphasisNode factory is used for every tag. With no factory registered, nothing is
        // applied.
        SpanFactory factory = renderContext.spansFactory.get(EmphasisNode.class);
        return factory != null ?  factory.getSpans(renderContext, settings) : null;
    }
}
