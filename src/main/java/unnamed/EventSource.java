package unnamed;

/** A source of events whose listeners hear of it. */
public interface EventSource {
    /** Hears of a source. */
    interface Listener {
        void onEvent(EventSource source);
    }

    /** Tells a listener of a source after it was added. */
    interface Notifier {
        void onPostReceiverInsertion(Listener listener, EventSource source, boolean flag);
    }
}
