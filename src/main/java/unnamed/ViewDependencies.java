/*
 * Holds a view's header, body and footer sections and its theme in final fields; the constructor
 * takes them in that order.
 */
package unnamed;

public final class ViewDependencies {
    public final ViewSection body;
    public final ViewSection footer;
    public final ViewSection header;
    public final ViewTheme theme;

    public ViewDependencies(ViewSection header, ViewSection body, ViewSection footer, ViewTheme theme) {
        this.header = header;
        this.body = body;
        this.footer = footer;
        this.theme = theme;
    }
}
