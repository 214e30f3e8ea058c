package unnamed;

/** Base of constant holders such as DefaultValues. */
public class ValuesBase {}
