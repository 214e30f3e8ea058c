package unnamed

/** The owner a [DoubleTapListener] is made for; the listener only keeps it. */
class DoubleTapOwner
