package unnamed;

/** The owner of a TaskHolder's task. */
public interface TaskOwner {}
