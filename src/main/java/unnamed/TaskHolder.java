/*
 * Holds an owner, its task state and the runnable to run, all set once in the constructor and
 * never changed.
 */
package unnamed;

public final class TaskHolder {
    public final TaskOwner owner;
    public final TaskState state;
    public final Runnable action;

    public TaskHolder(TaskOwner owner, TaskState state, Runnable action) {
        this.owner = owner;
        this.state = state;
        this.action = action;
    }
}
