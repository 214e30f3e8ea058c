package unnamed;

import java.util.ArrayList;

/**
 * Class LinearRow which handle the abstract definition of the linear problem.
 */
public class LinearRow implements EquationSystem.Row {

    /**
     * The first variable needed in the equation, the one that is alone.
     */
    public SystemVariable pivot = null;

    /**
     * The constant of the equation
     */
    public float constant = 0f;

    /**
     * This constructor leaves table null, so one must be assigned before any method that reads it,
     * isEmpty and toString included.
     */
    public LinearRow() {
    }

    /**
     * The table gets a back reference to this row plus the shared variable cache.
     */
    public LinearRow(VariableCache cache) { table = new LinkedRowVariables(this, cache); }

    /**
     * The list of variable of the equation
     */
    public final ArrayList<SystemVariable> variables = new ArrayList<>();

    /**
     * Holds the non-pivot terms; toString prints the row as pivot = constant followed by each
     * coefficient and variable id.
     */
    public RowVariables table;

    /**
     * Set once substitution leaves no terms, so the pivot is fixed by the constant alone.
     */
    public boolean complete = false;

    /**
     * Passes no second exclusion, so the result is the most negative slack or error term, or null.
     */
    @Override
    public SystemVariable findPivot(boolean[] exclude) { return findLeavingVariable(exclude, null); }
    
    /**
     * Add an equality constraint: "a == b" to the current row
     *
     * @param goal the system to update
     * @param strength The strength of the representation in the goal
     */
    public final void addSingleEquality(EquationSystem goal, int strength) {
        // Two error variables of equal strength with coefficients +1 and -1 let the row absorb
        // deviation in either direction.
        SystemVariable slackPlus = goal.createErrorVariable(strength);
        table.addVariable(slackPlus, 1f);
        table.addVariable(goal.createErrorVariable(strength), -1f);
    }

    /**
     * The sign of amount moves into the terms so the constant stays non-negative: -5 gives
     * constant 5 and terms first - second - third. An amount of 0 leaves the existing constant
     * untouched.
     */
    public final void addLeftSum(SystemVariable first, SystemVariable second, SystemVariable third, int amount) {
        int flip = 0;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                flip = 1;
            }
            this.constant = (float)amount;
        }

        if (flip == 0) {
            this.table.addVariable(first, -1.0F);
            this.table.addVariable(second, 1.0F);
            this.table.addVariable(third, 1.0F);
        } else {
            this.table.addVariable(first, 1.0F);
            this.table.addVariable(second, -1.0F);
            this.table.addVariable(third, -1.0F);
        }
    }

    /**
     * Same as addLeftSum except third takes first's sign: amount 3 gives constant 3 and terms
     * -first + second - third.
     */
    public final void addRightSum(SystemVariable first, SystemVariable second, SystemVariable third, int amount) {
        int flip = 0;
        if (amount != 0) {
            if (amount < 0) {
                amount *= -1;
                flip = 1;
            }
            this.constant = (float)amount;
        }

        if (flip == 0) {
            this.table.addVariable(first, -1.0F);
            this.table.addVariable(second, 1.0F);
            this.table.addVariable(third, -1.0F);
        } else {
            this.table.addVariable(first, 1.0F);
            this.table.addVariable(second, -1.0F);
            this.table.addVariable(third, 1.0F);
        }

    }

    /**
     * Empty means no pivot, a zero constant and no terms.
     */
    public boolean isEmpty() {
        return pivot == null && constant == 0 && table.getSize() == 0;
    }

    /**
     * Only slack and error variables with a negative coefficient qualify, skipping ids flagged in
     * exclude and secondExclude. The strict comparison keeps the first of equal minima, and the
     * result is null when nothing qualifies.
     */
    public final SystemVariable findLeavingVariable(boolean[] exclude, SystemVariable secondExclude) {
        SystemVariable dropVariable = null;
        float smallestValue = 0f;
        final RowVariables vars = this.table;
        for (int i = 0, numVariable = vars.getSize(); i < numVariable; i++) {
            float value = vars.getValueAt(i);

            if (value >= 0f) {
                continue;
            }

            SystemVariable candidate = vars.getVariable(i);

            if (exclude != null && exclude[candidate.id])
                continue;

            if (candidate == secondExclude)
                continue;

            if (candidate.kind == SystemVariable.Kind.SLACK ||
                candidate.kind == SystemVariable.Kind.ERROR) {
                if (value < smallestValue) {
                    smallestValue = value;
                    dropVariable = candidate;
                }
            }
        }
        return dropVariable;
    }

    /**
     * Update the pivot with the given variable from the equation.
     * It basically divide the row to have 1 as a factor for the pivot.
     *
     * @param variable a variable which should be part of the equation.
     */
    public final void updatePivot(SystemVariable variable) {
        // The old pivot goes back into the terms with coefficient -1 before the new one is chosen,
        // so the equation still holds; definitionId -1 marks it as no longer defined by a row.
        if (pivot != null) {
            table.addVariable(pivot, -1);
            pivot.definitionId = -1;
            pivot = null;
        }

        // Negated because the term moves to the pivot side of the equation.
        float factor = table.removeVariable(variable, true) * -1;

        pivot = variable;

        // Example: a coefficient of -2 gives factor 2, so constant 6 becomes 3 and every term is
        // scaled to match.
        if (factor == 1F) {
            return;
        }

        constant /= factor;
        table.scaleRowBy(factor);
    }

    /**
     * Update the row to remove reference of itself
     * Used when a variable need to be subbed out.
     *
     * @param goal The system to update
     * @param variable The variable to remove
     * @param changeGoal Should the changed be propagated?
     */
    public final void updateWithVariable(EquationSystem goal, SystemVariable variable, boolean changeGoal) {
        // Only variables with a final value are substituted: a coefficient of 2 with computedValue
        // 3 adds 6 to the constant.
        if (variable.isFinalValue) {
            final float amount = table.getVariableValue(variable);
            constant += (amount * variable.computedValue);
            table.removeVariable(variable, changeGoal);

            // The variable's link back to this row is dropped only when changes are propagated.
            if (changeGoal) {
                variable.removeFromRow(this);
            }

            // With no terms left the pivot equals the constant, and the goal is told it has a
            // simple definition.
            if (table.getSize() == 0) {
                complete = true;
                goal.hasSimpleDefinition = true;
            }
        }
    }

    /**
     * <p> Updates a goal variables based on the values of the row</p>
     * <p>Similar to what it was done in {@link LinearRow#updateWithVariable(EquationSystem, SystemVariable, boolean)}
     * but for a complete row representation</p>
     *
     * <p>Will propagate the changes if changeGoal is true</p>
     *
     * @param goal The system to be updated
     * @param row the #LinearRow to apply to the goal
     * @param changeGoal Should the changes be propagated?
     */
    public void updateFromRow(EquationSystem goal, LinearRow row, boolean changeGoal) {
        // The returned amount is the coefficient row's pivot had here, so the substituted constant
        // scales with it: amount 2 and row.constant 4 add 8.
        float amount = this.table.updateFromRow(row, changeGoal);
        this.constant += (row.constant * amount);
        if (changeGoal) {
            row.pivot.removeFromRow(this);
        }

        // Unlike updateWithVariable, completion here also requires a pivot.
        if (pivot != null && table.getSize() == 0) {
            complete = true;
            goal.hasSimpleDefinition = true;
        }
    }

    @Override
    public String toString() {
        // hasPivot actually tracks whether anything has been written after the equals sign.
        String result = "";
        boolean hasPivot = false;

        if (pivot == null) {
            result += "0";
        } else {
            result += pivot;
        }
        result += " = ";

        if (constant != 0) {
            result += constant;
            hasPivot = true;
        }
        final RowVariables vars = this.table;
        for (int i = 0, numVariable = vars.getSize(); i < numVariable; i++) {
            SystemVariable variable = vars.getVariable(i);
            if (variable == null)
                continue;

            float v = vars.getValueAt(i);
            if (v == 0)
                continue;

            String name = variable.id + "";

            // The first written term gets a bare "- " prefix; later terms are joined with " + " or
            // " - ".
            if (!hasPivot) {
                if (v < 0) {
                    result += "- ";
                    v *= -1;
                }
            } else {
                if (v > 0) {
                    result += " + ";
                } else {
                    result += " - ";
                    v *= -1;
                }
            }

            // A coefficient of 1 is left out, so the term prints as the id alone.
            if (v == 1) {
                result += name;
            } else {
                result += v + " " + name;
            }

            hasPivot = true;
        }

        // An empty right-hand side prints as "0.0".
        if (!hasPivot) {
            result += "0.0";
        }

        return result;
    }

    public interface RowVariables {
        float getVariableValue(SystemVariable variable);
        boolean hasVariable(SystemVariable variable);
        int getSize();
        void clear();
        SystemVariable getVariable(int index);
        void putVariable(SystemVariable variable, float value, boolean propagate);
        void normalize();
        float getValueAt(int i);
        float removeVariable(SystemVariable v, boolean propagate);
        float updateFromRow(LinearRow row, boolean propagate);
        void scaleRowBy(float amount);
        void addVariable(SystemVariable v, float amount);
    }
}
