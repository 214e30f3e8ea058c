package unnamed;

/** One section (header, body or footer) of a view's dependencies. */
public interface ViewSection {}
