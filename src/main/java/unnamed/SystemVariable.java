package unnamed;

import java.util.ArrayList;

/**
 * A variable of the linear system. It knows the rows whose terms use it; a final value is known
 * (computedValue) and can be substituted into those rows.
 */
public class SystemVariable {

    public enum Kind {
        UNRESTRICTED, CONSTANT, SLACK, ERROR, UNKNOWN
    }

    public final int id;
    public final Kind kind;
    /** Id of the row that defines this variable as its pivot, -1 for none. */
    public int definitionId = -1;
    public boolean isFinalValue;
    public float computedValue;
    public final ArrayList<LinearRow> rows = new ArrayList<>();

    public SystemVariable(int id, Kind kind) {
        this.id = id;
        this.kind = kind;
    }

    public final void addToRow(LinearRow row) {
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }

    public final void removeFromRow(LinearRow row) {
        rows.remove(row);
    }

    @Override
    public String toString() {
        return "" + id;
    }
}
