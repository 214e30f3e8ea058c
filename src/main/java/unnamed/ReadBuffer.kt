/*
 * Holds a BufferedSource together with a mutable read limit that starts at 256 KiB.
 */
package unnamed

import okio.BufferedSource

class ReadBuffer(val source: BufferedSource) {

        var limit = 256L * 1024L
    }
