package unnamed;

/** The library's own event implementation. */
public class EventImpl implements Events.Event {
}
