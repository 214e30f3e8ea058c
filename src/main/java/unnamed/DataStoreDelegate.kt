/*
 * Supplies a preferences DataStore as a read-only property on a Context, building it on first read
 * and returning that same instance afterward. The volatile cache field allows reads without
 * locking, and creation is double-checked under a private monitor, so concurrent first reads build
 * only one store.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

class DataStoreDelegate(
    val fileName: String,
    val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    val lock = Any()
    @Volatile var cachedStore: DataStore<Preferences>? = null

    public override fun getValue(
        thisRef: Context,
        property: KProperty<*>
    ): DataStore<Preferences> {
        return cachedStore ?: synchronized(lock) {
            if (cachedStore == null) {
                // Both the migrations and the file location are derived from the application
                // context, not from thisRef itself.
                val applicationContext = thisRef.getApplicationContext()
                val migrations = produceMigrations.invoke(applicationContext)
                val produceFile = { applicationContext.preferencesDataStoreFile(fileName) }
                val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>? = null
                // No corruption handler is passed, and the file path is resolved only when the
                // factory calls produceFile.
                val store = PreferenceDataStoreFactory.create(corruptionHandler, migrations, scope, produceFile)
                cachedStore = store
            }
            cachedStore!!
        }
    }
}
