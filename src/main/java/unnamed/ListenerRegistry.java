/*
 * Holds registered Listener objects in a HashSet, so adding one twice keeps a single entry.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {

  public final HashSet<Listener> listeners = new HashSet<>();
}
