/*
 * Applies each accepted value to the stored target in a way picked by kind. Kind 0 passes a
 * Configuration to a fragment manager, kind 1 stores a Uri on the target, and any other kind hands
 * an update to a sink. Target and value are cast on each call, so both must match the kind given
 * at construction.
 */
package unnamed;

import android.content.res.Configuration;
import android.net.Uri;

public final class ActionConsumer implements ValueConsumer
{
    public final Object target;
    public final byte kind;
    
    public ActionConsumer(final Object target, final byte kind) {
        this.kind = kind;
        this.target = target;
    }
    
    @Override
    public final void accept(Object some) {
        // A target or value whose type does not fit the kind fails here with ClassCastException.
        switch (this.kind) {
            default: {
                ((UpdateSink)this.target).onUpdate((UpdateInfo)some);
                return;
            }
            case 1: {
                ((UriTarget)this.target).pendingUri = (Uri)some;
                return;
            }
            case 0: {
                final androidx.fragment.app.FragmentManager k = (androidx.fragment.app.FragmentManager)this.target;
                final Configuration configuration = (Configuration)some;
                // The configuration is applied only when k's parents are all added. Otherwise it is
                // dropped.
                if (androidx.fragment.app.FragmentManagerAccess.isParentAdded(k)) {
                    androidx.fragment.app.FragmentManagerAccess.dispatchConfigurationChanged(k, configuration);
                }
                return;
            }
        }
    }
}
