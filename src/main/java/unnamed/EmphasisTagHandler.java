package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

/**
 * Renders the HTML emphasis tags with the span registered for emphasis.
 */
public final class EmphasisTagHandler extends DelegatingNodeRenderer {

    @Override
    public Collection<String> supportedTags() {
        return Collections.unmodifiableList(Arrays.asList("i", "em", "cite", "dfn"));
    }
}
