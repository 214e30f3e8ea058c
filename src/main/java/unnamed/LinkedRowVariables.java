package unnamed;

import java.util.ArrayList;

/**
 * The terms of one row, in the order they were added. A coefficient that reaches (almost) zero
 * removes its term; each variable knows the rows it is used in.
 */
public final class LinkedRowVariables implements LinearRow.RowVariables {

    private static final float EPSILON = 0.001f;

    private final LinearRow row;
    private final ArrayList<SystemVariable> variables = new ArrayList<>();
    private final ArrayList<Float> values = new ArrayList<>();

    /** The cache is not needed: this list keeps the variables themselves. */
    public LinkedRowVariables(LinearRow row, VariableCache cache) {
        this.row = row;
    }

    @Override
    public float getVariableValue(SystemVariable variable) {
        int index = variables.indexOf(variable);
        return index < 0 ? 0f : values.get(index);
    }

    @Override
    public boolean hasVariable(SystemVariable variable) {
        return variables.contains(variable);
    }

    @Override
    public int getSize() {
        return variables.size();
    }

    @Override
    public void clear() {
        for (SystemVariable variable : variables) {
            variable.removeFromRow(row);
        }
        variables.clear();
        values.clear();
    }

    @Override
    public SystemVariable getVariable(int index) {
        return variables.get(index);
    }

    /** Sets the coefficient; zero removes the term. */
    @Override
    public void putVariable(SystemVariable variable, float value, boolean propagate) {
        if (Math.abs(value) < EPSILON) {
            removeVariable(variable, propagate);
            return;
        }
        int index = variables.indexOf(variable);
        if (index < 0) {
            variables.add(variable);
            values.add(value);
            variable.addToRow(row);
        } else {
            values.set(index, value);
        }
    }

    /** Drops the terms whose coefficient is almost zero. */
    @Override
    public void normalize() {
        for (int i = variables.size() - 1; i >= 0; i--) {
            if (Math.abs(values.get(i)) < EPSILON) {
                variables.remove(i).removeFromRow(row);
                values.remove(i);
            }
        }
    }

    @Override
    public float getValueAt(int i) {
        return values.get(i);
    }

    /** Returns the removed coefficient, 0 when the variable had no term. */
    @Override
    public float removeVariable(SystemVariable variable, boolean propagate) {
        int index = variables.indexOf(variable);
        if (index < 0) {
            return 0f;
        }
        variables.remove(index);
        float value = values.remove(index);
        if (propagate) {
            variable.removeFromRow(row);
        }
        return value;
    }

    /**
     * Replaces the definition's pivot by the definition's terms, scaled by the pivot's
     * coefficient here, which is returned (the caller adds the constant).
     */
    @Override
    public float updateFromRow(LinearRow definition, boolean propagate) {
        float value = removeVariable(definition.pivot, propagate);
        LinearRow.RowVariables terms = definition.table;
        for (int i = 0; i < terms.getSize(); i++) {
            SystemVariable variable = terms.getVariable(i);
            putVariable(variable, getVariableValue(variable) + terms.getValueAt(i) * value, propagate);
        }
        return value;
    }

    /** Divides every coefficient by amount. */
    @Override
    public void scaleRowBy(float amount) {
        for (int i = 0; i < values.size(); i++) {
            values.set(i, values.get(i) / amount);
        }
    }

    /** Adds amount to the variable's coefficient. */
    @Override
    public void addVariable(SystemVariable variable, float amount) {
        putVariable(variable, getVariableValue(variable) + amount, true);
    }
}
