package unnamed

import android.content.Context
import kotlin.jvm.functions.Function1

class DataStoreDelegate(
    val fileName: String,
    val produceMigrations: Function1<Context, List<nz<gm1>>>,
    val scope: qy
) : kp1<Context, cm1> {

    val lock = Any()
    @Volatile var cachedStore: cm1? = null

    public override fun getValue(
        thisRef: Context,
        property: jx0<*>
    ): cm1 {
        // The volatile read skips the lock once a store exists. The second check inside the lock
        // stops two threads from each building a store.
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // The store is built from the application context, never thisRef itself.
                val applicationContext = thisRef.getApplicationContext()
                val migrations = produceMigrations.invoke(applicationContext)
                val produceFile = em1(applicationContext, this)
                val storage = id0(zk1(produceFile, 1.toByte()))
                val corruptionHandler = y3()
                val initTasks = i0.c(oz(migrations, null))
                val store = zz(storage, initTasks, corruptionHandler, scope)
                cachedStore = cm1(cm1(store))
            }
            cachedStore!!
        }
    }
}
