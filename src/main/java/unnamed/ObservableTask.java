package unnamed;

/** A task whose listeners hear of it. */
public interface ObservableTask {
    /** Hears of a task. */
    interface Listener {
        void onEvent(ObservableTask task);
    }

    /** Tells a listener of a task. */
    interface Notification {
        void dispatchTo(Listener listener, ObservableTask task, boolean flag);
    }
}
