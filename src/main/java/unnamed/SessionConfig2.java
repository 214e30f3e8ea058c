package unnamed;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.core.MarkwonTheme;
import io.noties.markwon.image.AsyncDrawableLoader;
import io.noties.markwon.image.destination.ImageDestinationProcessor;
import io.noties.markwon.syntax.SyntaxHighlight;

public final class SessionConfig2 {

    public final ImageDestinationProcessor listener;

    public final LinkResolver logger;

    public final MarkwonSpansFactory handler;

    public final MarkwonTheme settings;

    public final SyntaxHighlight transport;


    public static final class SessionConfigBuilder {
        public MarkwonTheme settings;
        public AsyncDrawableLoader options;
        public SyntaxHighlight transport;
        public LinkResolver logger;
        public ImageDestinationProcessor listener;
        public ByteKeyedView interceptor;
        public MarkwonSpansFactory handler;

    }


    /**
     * Copies five builder fields by reference. Options and interceptor are not carried over, and
     * unset fields stay null.
     */
    public SessionConfig2(SessionConfigBuilder builder) {
            settings = builder.settings;
            transport = builder.transport;
            logger = builder.logger;
            listener = builder.listener;
            handler = builder.handler;
    }

}
