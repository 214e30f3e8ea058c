package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds the views a view binding holds. */
object ViewFinder {
    /** The descendant of [root] with [id], or null when the layout lacks it. */
    @JvmStatic
    fun <T : View?> findChildView(root: View, id: Int): T? = ViewBindings.findChildViewById(root, id)
}
