package unnamed;

/** The theme in a view's dependencies. */
public interface ViewTheme {}
