/*
 * Adds one zero-valued DEFAULT constant to what ValuesBase provides.
 */
package unnamed;

public final class DefaultValues extends ValuesBase {

  public static final int DEFAULT = 0;
}
