package unnamed;

/**
 * A guideline: orientation 0 (horizontal) is placed by its top anchor, any other by its left
 * anchor.
 */
public class LineWidget extends LayoutWidget {

    public final int orientation;
    public final WidgetAnchor anchor;

    public LineWidget(int orientation) {
        this.orientation = orientation;
        this.anchor = orientation == 0 ? topAnchor : leftAnchor;
    }
}
