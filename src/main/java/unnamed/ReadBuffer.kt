package unnamed

class ReadBuffer(val source: pp1) {

        /**
         * Starts at 256 * 1024 = 262,144. It is a var, so it can be changed later.
         */
        var limit = 256L * 1024L
    }
