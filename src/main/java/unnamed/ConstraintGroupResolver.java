package unnamed;

import java.util.ArrayList;

public final class ConstraintGroupResolver {
    /**
     * Puts widget into a cluster for axis i (0 horizontal, 1 vertical), merging or creating
     * clusters as needed. It then recursively pulls in widgets reached through the anchors.
     * Returns the cluster the widget ends up in.
     */
    public static WidgetCluster resolveGroup(LayoutWidget widget, int i, ArrayList<WidgetCluster> arrayList, WidgetCluster cluster) {
        int i2;
        if (i == 0) {
            i2 = widget.horizontalGroup;
        } else {
            i2 = widget.verticalGroup;
        }
        // -1 means the widget has no group yet. If the widget already belongs to another cluster,
        // the passed cluster is moved into that one and dropped from the list.
        if (i2 != -1 && (cluster == null || i2 != cluster.id)) {
            int i3 = 0;
            while (true) {
                if (i3 >= arrayList.size()) {
                    break;
                }
                WidgetCluster existing = arrayList.get(i3);
                if (existing.id == i2) {
                    if (cluster != null) {
                        cluster.moveTo(i, existing);
                        arrayList.remove(cluster);
                    }
                    cluster = existing;
                    break;
                } else {
                    i3++;
                }
            }
        } else if (i2 != -1) {
            // The widget is already in the passed cluster, so nothing changes.
            return cluster;
        }
        if (cluster == null) {
            // A helper with no group of its own adopts the first group found among its children on
            // this axis. The result stays -1 if no child has one.
            if (widget instanceof WidgetHelper) {
                WidgetHelper helper = (WidgetHelper) widget;
                int i4 = -1;
                int i5 = 0;
                while (true) {
                    if (i5 >= helper.widgetCount) {
                        break;
                    }
                    LayoutWidget child = helper.widgets[i5];
                    int i6 = -1;
                    if (i == 0 && (i6 = child.horizontalGroup) != -1) {
                        i4 = i6;
                        break;
                    }
                    if (i == 1 && (i6 = child.verticalGroup) != -1) {
                        i4 = i6;
                        break;
                    }
                    i5++;
                    i4 = i6;
                }
                if (i4 != -1) {
                    for (int i7 = 0; i7 < arrayList.size(); i7++) {
                        WidgetCluster candidate = arrayList.get(i7);
                        if (candidate.id == i4) {
                            cluster = candidate;
                            break;
                        }
                    }
                }
            }
            if (cluster == null) {
                // New ids come from a shared counter. For example, nextId 7 gives id 7 and leaves
                // the counter at 8.
                cluster = new WidgetCluster();
                cluster.widgets = new ArrayList<>();
                cluster.payload = null;
                cluster.index = -1;
                int i8 = WidgetCluster.nextId;
                WidgetCluster.nextId = i8 + 1;
                cluster.id = i8;
                cluster.orientation = (byte) i;
            }
            arrayList.add(cluster);
        }
        ArrayList<LayoutWidget> members = cluster.widgets;
        // This membership check ends the recursion, because anchors can lead back to widgets
        // already collected.
        if (members.contains(widget)) {
            return cluster;
        }
        members.add(widget);
        if (widget instanceof LineWidget) {
            LineWidget line = (LineWidget) widget;
            // A line also pulls in the other axis: orientation 0 collects on axis 1, and any other
            // orientation collects on axis 0.
            line.anchor.collectGroup(line.orientation == 0 ? 1 : 0, cluster, arrayList);
        }
        int i9 = cluster.id;
        if (i == 0) {
            // The group id is set before walking the anchors, so widgets revisited through them
            // see it as already grouped.
            widget.horizontalGroup = i9;
            widget.leftAnchor.collectGroup(i, cluster, arrayList);
            widget.rightAnchor.collectGroup(i, cluster, arrayList);
        } else {
            widget.verticalGroup = i9;
            widget.topAnchor.collectGroup(i, cluster, arrayList);
            widget.baselineAnchor.collectGroup(i, cluster, arrayList);
            widget.bottomAnchor.collectGroup(i, cluster, arrayList);
        }
        widget.centerAnchor.collectGroup(i, cluster, arrayList);
        return cluster;
    }

    /**
     * True if either dimension is FIXED, WRAP_CONTENT, or MATCH_PARENT under a parent that does
     * not wrap. For example, (MATCH_PARENT under WRAP_CONTENT, FIXED) gives true because of the
     * second dimension.
     */
    public static boolean needsWrapResolution(LayoutWidget.SizeBehaviour parentFirst, LayoutWidget.SizeBehaviour parentSecond, LayoutWidget.SizeBehaviour first, LayoutWidget.SizeBehaviour second) {
        LayoutWidget.SizeBehaviour matchParent = LayoutWidget.SizeBehaviour.MATCH_PARENT;
        LayoutWidget.SizeBehaviour wrapContent = LayoutWidget.SizeBehaviour.WRAP_CONTENT;
        LayoutWidget.SizeBehaviour fixed = LayoutWidget.SizeBehaviour.FIXED;
        return (first == fixed || first == wrapContent || (first == matchParent && parentFirst != wrapContent)) || (second == fixed || second == wrapContent || (second == matchParent && parentSecond != wrapContent));
    }
}
