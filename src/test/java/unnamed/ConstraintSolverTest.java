/*
 * JUnit tests of two layout-solver pieces. ConstraintGroupResolver gathers the widgets that depend
 * on a widget through anchor connections into a WidgetCluster, and it merges clusters that meet.
 * LinearRow is a solver row that pivots on a variable, substitutes another row and folds in final
 * values. A row prints as the pivot id, then the constant, then each coefficient with its variable
 * id. Each assertion therefore shows the row after one step.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import org.junit.Test;

/** Dependency groups of widgets and the rows of the simplex solver. */
public class ConstraintSolverTest {

    @Test
    public void groupsWidgetsLinkedByAnchorsAndMergesClusters() {
        LayoutWidget a = new LayoutWidget();
        LayoutWidget b = new LayoutWidget();
        LayoutWidget c = new LayoutWidget();
        // b depends on a through b's left anchor; nothing connects to b.
        b.leftAnchor.connect(a.rightAnchor);
        LineWidget guide = new LineWidget(1);
        c.leftAnchor.connect(guide.anchor);
        ArrayList<WidgetCluster> clusters = new ArrayList<>();

        // Resolving collects the widgets that connect to the start widget; since none connect to
        // b, b's cluster holds only b.
        WidgetCluster ofB = ConstraintGroupResolver.resolveGroup(b, 0, clusters, null);
        WidgetCluster ofGuide = ConstraintGroupResolver.resolveGroup(guide, 0, clusters, null);
        assertEquals(Arrays.asList(b), ofB.widgets);
        // c connects to the guide, so it joins the guide's cluster and takes its id as horizontal
        // group.
        assertEquals(Arrays.asList(guide, c), ofGuide.widgets);
        assertEquals(ofGuide.id, c.horizontalGroup);

        // a reaches b, which already has a cluster: a's new cluster is moved into b's and dropped
        WidgetCluster ofA = ConstraintGroupResolver.resolveGroup(a, 0, clusters, null);
        // a's new cluster was merged away and removed, leaving two clusters.
        assertEquals(Arrays.asList(ofB, ofGuide), clusters);
        assertEquals(Arrays.asList(b, a), ofB.widgets);
        // ofA's index points to the cluster it was merged into.
        assertEquals(ofB.id, ofA.index);
        assertEquals(ofB.id, a.horizontalGroup);
        // Orientation 0 sets only the horizontal group; the vertical one stays -1.
        assertEquals(-1, a.verticalGroup);
        // Resolving b with its own cluster passed in returns that cluster.
        assertSame(ofB, ConstraintGroupResolver.resolveGroup(b, 0, clusters, ofB));

        LayoutWidget.SizeBehaviour wrap = LayoutWidget.SizeBehaviour.WRAP_CONTENT;
        LayoutWidget.SizeBehaviour parent = LayoutWidget.SizeBehaviour.MATCH_PARENT;
        LayoutWidget.SizeBehaviour constraint = LayoutWidget.SizeBehaviour.MATCH_CONSTRAINT;
        // WRAP, WRAP, MATCH_PARENT, MATCH_CONSTRAINT needs no wrap resolution; WRAP, FIXED,
        // MATCH_CONSTRAINT, MATCH_PARENT does.
        assertFalse(ConstraintGroupResolver.needsWrapResolution(wrap, wrap, parent, constraint));
        assertTrue(ConstraintGroupResolver.needsWrapResolution(wrap, LayoutWidget.SizeBehaviour.FIXED, constraint, parent));
    }

    @Test
    public void solvesRowsByPivotingAndSubstituting() {
        // The variables take ids 10 to 14, and the row strings print them by id.
        EquationSystem system = new EquationSystem();
        VariableCache cache = new VariableCache();
        SystemVariable a = new SystemVariable(10, SystemVariable.Kind.UNRESTRICTED);
        SystemVariable b = new SystemVariable(11, SystemVariable.Kind.UNRESTRICTED);
        SystemVariable s = new SystemVariable(12, SystemVariable.Kind.SLACK);
        SystemVariable c = new SystemVariable(13, SystemVariable.Kind.UNRESTRICTED);
        SystemVariable t = new SystemVariable(14, SystemVariable.Kind.SLACK);

        // 0 = 5 - a + b + s, so a = 5 + b + s
        LinearRow rowA = new LinearRow(cache);
        // Builds 0 = 5 - a + b + s; pivoting on a, whose coefficient is -1, flips the signs of the
        // rest.
        rowA.addLeftSum(a, b, s, 5);
        rowA.updatePivot(a);
        assertEquals("10 = 5.0 + 11 + 12", rowA.toString());

        // c = 3 + a/2 - t/2 after dividing by the pivot's coefficient -2
        LinearRow rowC = new LinearRow(cache);
        rowC.constant = 6;
        rowC.table.addVariable(c, -2);
        rowC.table.addVariable(a, 1);
        rowC.table.addVariable(t, -1);
        rowC.updatePivot(c);
        // Every term is divided by 2: 6 becomes 3.0, a's 1 becomes 0.5, and t's -1 becomes -0.5.
        assertEquals("13 = 3.0 + 0.5 10 - 0.5 14", rowC.toString());

        // Substituting rowA for a gives 3 + 0.5 × 5 = 5.5, and a's 0.5 passes to b and s as 0.5
        // each; a leaves the row, and the row is dropped from a's rows.
        rowC.updateFromRow(system, rowA, true);
        assertEquals("13 = 5.5 - 0.5 14 + 0.5 11 + 0.5 12", rowC.toString());
        assertFalse(a.rows.contains(rowC));
        assertEquals(-0.5f, rowC.table.getVariableValue(t), 0f);
        // Of t, b and s, findPivot picks t, the only one with a negative coefficient.
        assertSame(t, rowC.findPivot(null));

        b.isFinalValue = true;
        b.computedValue = 10;
        s.isFinalValue = true;
        t.isFinalValue = true;
        t.computedValue = 4;
        // Folding in b adds 0.5 × 10 = 5; s was given no computed value and adds nothing, as the
        // final 8.5 shows.
        rowC.updateWithVariable(system, b, true);
        rowC.updateWithVariable(system, s, true);
        // t is still in the row, so the row is not complete.
        assertFalse(rowC.complete);
        rowC.updateWithVariable(system, t, true);
        // With t folded in, 10.5 - 0.5 × 4 = 8.5, the row is complete, and the system records a
        // simple definition.
        assertTrue(rowC.complete);
        assertTrue(system.hasSimpleDefinition);
        assertEquals(8.5f, rowC.constant, 0f);

        LinearRow equality = new LinearRow(cache);
        equality.addSingleEquality(system, 3);
        // The variable at index 1 of the equality row is an ERROR variable.
        SystemVariable minus = equality.table.getVariable(1);
        assertEquals(SystemVariable.Kind.ERROR, minus.kind);
        // With nothing excluded it is the pivot; once its id is excluded, no candidate is left.
        assertSame(minus, equality.findPivot(null));
        // Sized to the variable count plus one so the array can be indexed by id.
        boolean[] exclude = new boolean[system.variableCount + 1];
        exclude[minus.id] = true;
        assertEquals(null, equality.findPivot(exclude));
    }
}
