/*
 * Builds a Markwon instance whose HTML plugin drops its default tag handlers and adds a blockquote
 * handler and an emphasis handler. A second plugin sends link clicks to a resolver that records
 * the link, renders links as ClickableLinkSpan and visits headings with EntryWriter. One document,
 * holding a heading, an HTML blockquote containing <em> and a Markdown link, is rendered. Each
 * expected span is then found by type and checked against the text it covers. Finally the link
 * span is clicked and drawn to check that it reaches the resolver and styles the paint.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.view.View;
import io.noties.markwon.AbstractMarkwonPlugin;
import io.noties.markwon.Markwon;
import io.noties.markwon.MarkwonConfiguration;
import io.noties.markwon.MarkwonSpansFactory;
import io.noties.markwon.MarkwonVisitor;
import io.noties.markwon.core.CoreProps;
import io.noties.markwon.core.spans.BlockQuoteSpan;
import io.noties.markwon.core.spans.EmphasisSpan;
import io.noties.markwon.core.spans.HeadingSpan;
import io.noties.markwon.html.HtmlPlugin;
import java.util.ArrayList;
import java.util.List;
import org.commonmark.node.Heading;
import org.commonmark.node.Link;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Headings, blockquote and emphasis tags, and clickable links rendered by Markwon through the fragments. */
@RunWith(RobolectricTestRunner.class)
public class MarkdownRenderTest {

    @Test
    public void rendersHeadingsTagsAndClickableLinks() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> opened = new ArrayList<>();
        // With the defaults excluded, the blockquote and em tags are left to the two handlers
        // added here.
        Markwon markwon = Markwon.builder(context)
                .usePlugin(HtmlPlugin.create(plugin -> plugin.excludeDefaults(true)
                        .addHandler(new BlockquoteSpanHandler())
                        .addHandler(new EmphasisTagHandler())))
                .usePlugin(new AbstractMarkwonPlugin() {
                    @Override
                    public void configureConfiguration(MarkwonConfiguration.Builder builder) {
                        // The resolver records the link instead of opening it, which gives the
                        // test something to assert after onClick.
                        builder.linkResolver((view, link) -> opened.add(link));
                    }

                    @Override
                    public void configureSpansFactory(MarkwonSpansFactory.Builder builder) {
                        // The destination comes from the render props, and the span takes the
                        // resolver from the same configuration, which is the recording one above.
                        builder.setFactory(Link.class, (configuration, props) -> new ClickableLinkSpan(
                                configuration.theme(), CoreProps.LINK_DESTINATION.require(props), configuration.linkResolver()));
                    }

                    @Override
                    public void configureVisitor(MarkwonVisitor.Builder builder) {
                        // The level-2 HeadingSpan and the text starting with "Terms" are what
                        // EntryWriter is expected to produce for the heading.
                        builder.on(Heading.class, new EntryWriter());
                    }
                })
                .build();

        // toMarkdown's result is cast to Spanned so its spans can be read.
        Spanned text = (Spanned) markwon.toMarkdown(
                "## Terms\n\n<blockquote>Read <em>this</em> first</blockquote>\n\nSee [the rules](https://rules.test).");
        String plain = text.toString();

        HeadingSpan heading = only(text, HeadingSpan.class);
        assertEquals(2, heading.getLevel());
        assertEquals("Terms", covered(text, heading));
        // trim is used because the quote's span may also cover surrounding line breaks.
        assertEquals("Read this first", covered(text, only(text, BlockQuoteSpan.class)).trim());
        assertEquals("this", covered(text, only(text, EmphasisSpan.class)));

        ClickableLinkSpan link = only(text, ClickableLinkSpan.class);
        assertEquals("the rules", covered(text, link));
        link.onClick(new View(context));
        assertEquals(List.of("https://rules.test"), opened);
        TextPaint paint = new TextPaint();
        // A distinct link colour lets the test see that updateDrawState takes the paint's text
        // colour from it while also underlining.
        paint.linkColor = 0xff0000ff;
        link.updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
        assertEquals(0xff0000ff, paint.getColor());
        // The plain text is passed as the failure message, so a mismatch shows the whole
        // rendering.
        assertTrue(plain, plain.startsWith("Terms"));
    }

    /**
     * Fails with the type's name unless exactly one span of that type exists.
     */
    private static <T> T only(Spanned text, Class<T> type) {
        T[] spans = text.getSpans(0, text.length(), type);
        assertEquals(type.getSimpleName(), 1, spans.length);
        return spans[0];
    }

    private static String covered(Spanned text, Object span) {
        return text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString();
    }
}
