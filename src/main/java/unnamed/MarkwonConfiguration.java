/*
 * Holds the settings a Markdown renderer reads. A mutable Builder collects them field by field,
 * and the constructor copies five of them into final fields.
 */
package unnamed;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.destination.ImageDestinationProcessor;
import io.noties.markwon.syntax.SyntaxHighlight;

public final class MarkwonConfiguration {

    public final ImageDestinationProcessor imageDestinationProcessor;

    public final LinkResolver linkResolver;

    public final MarkwonSpansFactory spansFactory;

    public final MarkwonTheme theme;

    public final SyntaxHighlight syntaxHighlight;


    /**
     * A configuration is made by passing a filled Builder to the constructor. Fields the builder
     * reassigns afterwards do not reach a configuration already made, because each field is read
     * once, at construction.
     */
    public static final class Builder {
        public MarkwonTheme theme;
        public AsyncDrawableLoader asyncDrawableLoader;
        public SyntaxHighlight syntaxHighlight;
        public LinkResolver linkResolver;
        public ImageDestinationProcessor imageDestinationProcessor;
        public ByteKeyedView imageSizeResolver;
        public MarkwonSpansFactory spansFactory;

    }


    /**
     * Copies five builder fields by reference. asyncDrawableLoader and imageSizeResolver are not carried over, and
     * unset fields stay null.
     */
    public MarkwonConfiguration(Builder builder) {
            // Each assignment copies one reference on its own, so the order of these five lines
            // does not matter.
            theme = builder.theme;
            syntaxHighlight = builder.syntaxHighlight;
            linkResolver = builder.linkResolver;
            imageDestinationProcessor = builder.imageDestinationProcessor;
            spansFactory = builder.spansFactory;
    }

}
