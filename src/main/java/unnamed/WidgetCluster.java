package unnamed;

import java.util.ArrayList;

/**
 * Widgets that depend on each other on one axis and are measured together. index is the id of the
 * cluster this one was moved into, -1 while it stands alone.
 */
public final class WidgetCluster {

    public static int nextId;

    public ArrayList<LayoutWidget> widgets = new ArrayList<>();
    public Object payload;
    public int index = -1;
    public int id = -1;
    public int orientation;

    /** Moves every widget into target, giving each the target's group id on that axis. */
    public void moveTo(int orientation, WidgetCluster target) {
        for (LayoutWidget widget : widgets) {
            if (!target.widgets.contains(widget)) {
                target.widgets.add(widget);
            }
            if (orientation == 0) {
                widget.horizontalGroup = target.id;
            } else {
                widget.verticalGroup = target.id;
            }
        }
        index = target.id;
    }
}
