package unnamed;

/**
 * The linear system of the layout solver: hands out error variables and notes when a row has
 * become a simple definition (pivot = constant).
 */
public class EquationSystem {

    /** A row of the system. */
    public interface Row {
        SystemVariable findPivot(boolean[] exclude);
    }

    public boolean hasSimpleDefinition = false;

    /** Ids start at 1; 0 stays free. */
    public int variableCount = 0;

    /** A new error variable with the next id; the strength is not kept. */
    public SystemVariable createErrorVariable(int strength) {
        SystemVariable variable = new SystemVariable(++variableCount, SystemVariable.Kind.ERROR);
        return variable;
    }
}
