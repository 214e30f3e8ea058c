package unnamed;

public final class SessionConfig2 {

    public final SessionEvents.SessionListener listener;

    public final LinkResolver logger;

    public final RequestHandler handler;

    public final TextStyle settings;

    public final Transport transport;


    public static final class SessionConfigBuilder {
        public TextStyle settings;
        public SessionOptions options;
        public Transport transport;
        public LinkResolver logger;
        public SessionEvents.SessionListener listener;
        public ByteKeyedView interceptor;
        public RequestHandler handler;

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
