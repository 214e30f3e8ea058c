package unnamed;

/** Stages that events pass through. */
public final class EventPipeline {
    private EventPipeline() {
    }

    /** One stage: its sink takes the events pushed into it. */
    public interface Stage {
        ValueConsumer sink();
    }
}
