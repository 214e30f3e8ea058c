/*
 * Sorts layout widgets into clusters, one set per axis, by following their constraint anchors.
 * resolveGroup passes the same cluster and shared list to each anchor's collectGroup. A widget's
 * horizontalGroup or verticalGroup field records the id of the cluster that holds it, and later
 * calls read that id to merge clusters or stop early. needsWrapResolution is a separate test on
 * size behaviours.
 */
package unnamed;

import java.util.ArrayList;

public final class ConstraintGroupResolver {
    /**
     * Puts widget into a cluster for axis (0 horizontal, 1 vertical), merging or creating
     * clusters as needed. It then recursively pulls in widgets reached through the anchors.
     * Returns the cluster the widget ends up in.
     */
    public static WidgetCluster resolveGroup(LayoutWidget widget, int axis, ArrayList<WidgetCluster> clusters, WidgetCluster cluster) {
        // A group id of -1 means the widget has no cluster on this axis yet.
        int groupId;
        if (axis == 0) {
            groupId = widget.horizontalGroup;
        } else {
            groupId = widget.verticalGroup;
        }
        // A widget already stored under a different id merges clusters: the passed cluster's
        // widgets move into the listed cluster with that id, and the passed cluster is removed
        // from the list. If no listed cluster has that id, the passed cluster is kept as is.
        if (groupId != -1 && (cluster == null || groupId != cluster.id)) {
            int index = 0;
            while (true) {
                if (index >= clusters.size()) {
                    break;
                }
                WidgetCluster existing = clusters.get(index);
                if (existing.id == groupId) {
                    if (cluster != null) {
                        cluster.moveTo(axis, existing);
                        clusters.remove(cluster);
                    }
                    cluster = existing;
                    break;
                } else {
                    index++;
                }
            }
        } else if (groupId != -1) {
            // The widget's id equals the passed cluster's id, so it was already visited; returning
            // here stops the anchor recursion from looping.
            return cluster;
        }
        // With no cluster chosen yet, a helper widget tries to join the cluster of its first child
        // that has a group on this axis.
        if (cluster == null) {
            if (widget instanceof WidgetHelper) {
                WidgetHelper helper = (WidgetHelper) widget;
                int helperGroup = -1;
                int childIndex = 0;
                while (true) {
                    if (childIndex >= helper.widgetCount) {
                        break;
                    }
                    LayoutWidget child = helper.widgets[childIndex];
                    int childGroupId = -1;
                    if (axis == 0 && (childGroupId = child.horizontalGroup) != -1) {
                        helperGroup = childGroupId;
                        break;
                    }
                    if (axis == 1 && (childGroupId = child.verticalGroup) != -1) {
                        helperGroup = childGroupId;
                        break;
                    }
                    childIndex++;
                    // Reaching this line means the child had no group, so helperGroup stays -1
                    // unless a later child breaks out with a real id.
                    helperGroup = childGroupId;
                }
                if (helperGroup != -1) {
                    for (int candidateIndex = 0; candidateIndex < clusters.size(); candidateIndex++) {
                        WidgetCluster candidate = clusters.get(candidateIndex);
                        if (candidate.id == helperGroup) {
                            cluster = candidate;
                            break;
                        }
                    }
                }
            }
            if (cluster == null) {
                // A new cluster takes the shared static counter and bumps it. For example, with
                // nextId 7 the cluster gets id 7 and nextId becomes 8.
                cluster = new WidgetCluster();
                cluster.widgets = new ArrayList<>();
                cluster.payload = null;
                cluster.index = -1;
                int id = WidgetCluster.nextId;
                WidgetCluster.nextId = id + 1;
                cluster.id = id;
                cluster.orientation = (byte) axis;
            }
            clusters.add(cluster);
        }
        ArrayList<LayoutWidget> members = cluster.widgets;
        // This membership check also ends the recursion when an anchor leads back to a widget
        // already in this cluster.
        if (members.contains(widget)) {
            return cluster;
        }
        members.add(widget);
        // A line widget also pulls in its anchor on the crossing axis: orientation 0 gives axis 1,
        // and any other orientation gives axis 0.
        if (widget instanceof LineWidget) {
            LineWidget line = (LineWidget) widget;
            line.anchor.collectGroup(line.orientation == 0 ? 1 : 0, cluster, clusters);
        }
        // The id is stored before the anchors are walked, so a widget reached again through them
        // takes the early return above.
        int clusterId = cluster.id;
        // The horizontal axis follows the left and right anchors. The vertical axis follows the
        // top, baseline and bottom anchors. The center anchor is followed on both.
        if (axis == 0) {
            widget.horizontalGroup = clusterId;
            widget.leftAnchor.collectGroup(axis, cluster, clusters);
            widget.rightAnchor.collectGroup(axis, cluster, clusters);
        } else {
            widget.verticalGroup = clusterId;
            widget.topAnchor.collectGroup(axis, cluster, clusters);
            widget.baselineAnchor.collectGroup(axis, cluster, clusters);
            widget.bottomAnchor.collectGroup(axis, cluster, clusters);
        }
        widget.centerAnchor.collectGroup(axis, cluster, clusters);
        return cluster;
    }

    /**
     * Returns true if either dimension is FIXED or WRAP_CONTENT, or is MATCH_PARENT while the
     * parent's matching dimension is not WRAP_CONTENT. For example, first MATCH_PARENT with
     * parentFirst WRAP_CONTENT, and a second that is none of the three, gives false.
     */
    public static boolean needsWrapResolution(LayoutWidget.SizeBehaviour parentFirst, LayoutWidget.SizeBehaviour parentSecond, LayoutWidget.SizeBehaviour first, LayoutWidget.SizeBehaviour second) {
        LayoutWidget.SizeBehaviour matchParent = LayoutWidget.SizeBehaviour.MATCH_PARENT;
        LayoutWidget.SizeBehaviour wrapContent = LayoutWidget.SizeBehaviour.WRAP_CONTENT;
        LayoutWidget.SizeBehaviour fixed = LayoutWidget.SizeBehaviour.FIXED;
        return (first == fixed || first == wrapContent || (first == matchParent && parentFirst != wrapContent)) || (second == fixed || second == wrapContent || (second == matchParent && parentSecond != wrapContent));
    }
}
