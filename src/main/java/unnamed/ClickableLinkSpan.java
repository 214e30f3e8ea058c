/*
 * A URLSpan for rendered Markdown that passes clicks to a LinkResolver and draws links underlined
 * in the paint's link color.
 */
package unnamed;

import io.noties.markwon.LinkResolver;
import io.noties.markwon.core.MarkwonTheme;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.View;

public final class ClickableLinkSpan extends URLSpan {
    public final MarkwonTheme style;
    public final String url;
    public final LinkResolver resolver;

    public ClickableLinkSpan(MarkwonTheme textStyle, String link, LinkResolver linkResolver) {
        super(link);
        this.style = textStyle;
        this.url = link;
        this.resolver = linkResolver;
    }

    @Override
    public final void onClick(View widget) {
        // The resolver gets both the clicked view and the link the span was built with.
        this.resolver.resolve(widget, this.url);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        // Throws NullPointerException when no theme was given; no theme values affect drawing.
        this.style.getClass();
        ds.setUnderlineText(true);
        ds.setColor(ds.linkColor);
    }
}
