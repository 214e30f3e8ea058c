package unnamed;

/**
 * A widget of the layout solver: its group per axis (-1 while it has none) and the anchors that
 * other widgets connect to.
 */
public class LayoutWidget {

    /** How a dimension is sized. */
    public enum SizeBehaviour {
        FIXED, WRAP_CONTENT, MATCH_CONSTRAINT, MATCH_PARENT
    }

    public int horizontalGroup = -1;
    public int verticalGroup = -1;

    public final WidgetAnchor leftAnchor = new WidgetAnchor(this);
    public final WidgetAnchor topAnchor = new WidgetAnchor(this);
    public final WidgetAnchor rightAnchor = new WidgetAnchor(this);
    public final WidgetAnchor bottomAnchor = new WidgetAnchor(this);
    public final WidgetAnchor baselineAnchor = new WidgetAnchor(this);
    public final WidgetAnchor centerAnchor = new WidgetAnchor(this);
}
