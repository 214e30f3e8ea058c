package unnamed;

/** The state a TaskHolder's task runs with. */
public interface TaskState {}
