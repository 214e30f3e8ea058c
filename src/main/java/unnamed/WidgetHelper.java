package unnamed;

/**
 * A widget that refers to other widgets (a barrier or a flow): the first widgetCount entries of
 * widgets.
 */
public class WidgetHelper extends LayoutWidget {

    public LayoutWidget[] widgets = new LayoutWidget[4];
    public int widgetCount;
}
