/*
 * A tree of named spans, each with start, end, attributes, a parent, and closed or leaf state;
 * parent spans add children and an owner.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public interface TraceSpan {

    public interface MarkerSpan extends TraceSpan {
    }

    public interface ParentSpan extends TraceSpan {
        List<ParentSpan> getChildren();

        SpanRegistry.Owner getOwner();
    }

    int end();

    Map<String, String> getAttributes();

    ParentSpan getParent();

    boolean isClosed();

    boolean isLeaf();

    String name();

    int start();
}
