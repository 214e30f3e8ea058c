package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * One side of a widget. An anchor connected to a target becomes one of the target's dependents.
 */
public final class WidgetAnchor {

    public final LayoutWidget owner;
    public final HashSet<WidgetAnchor> dependents = new HashSet<>();
    public WidgetAnchor target;

    public WidgetAnchor(LayoutWidget owner) {
        this.owner = owner;
    }

    public void connect(WidgetAnchor target) {
        this.target = target;
        target.dependents.add(this);
    }

    /** Pulls the owner of every dependent anchor into the cluster on the given axis. */
    public void collectGroup(int axis, WidgetCluster cluster, ArrayList<WidgetCluster> clusters) {
        for (WidgetAnchor dependent : dependents) {
            ConstraintGroupResolver.resolveGroup(dependent.owner, axis, clusters, cluster);
        }
    }
}
