package unnamed;

/** Forwards state updates to its receiver, while it has one. */
public final class StateForwarder {
    public interface Receiver {
        void deliver(StateUpdate update);
    }

    public Receiver receiver;

    public StateForwarder(Receiver receiver) {
        this.receiver = receiver;
    }

    /** Hands the update to the receiver on executor. */
    public void forward(java.util.concurrent.Executor executor, StateUpdate update) {
        executor.execute(new TaskDispatcher(this, update, (byte) 4));
    }
}
