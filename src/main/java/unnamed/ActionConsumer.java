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
        switch (this.kind) {
            // Every kind other than 0 and 1 forwards the value as an UpdateInfo.
            default: {
                ((UpdateSink)this.target).onUpdate((UpdateInfo)some);
                return;
            }
            case 1: {
                ((UriTarget)this.target).pendingUri = (Uri)some;
                return;
            }
            case 0: {
                final androidx.fragment.app.k k = (androidx.fragment.app.k)this.target;
                final Configuration configuration = (Configuration)some;
                // The configuration is applied only when k.O() returns true. Otherwise it is
                // dropped.
                if (k.O()) {
                    k.i(false, configuration);
                }
                return;
            }
        }
    }
}
