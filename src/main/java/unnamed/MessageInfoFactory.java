/*
 * A singleton that supplies message info only for classes that extend LiteMessage. It gets the
 * class's default instance and asks it to perform BUILD_MESSAGE_INFO. Any failure there goes to
 * ExceptionSupport.fail, and any other class goes to CommonSupport.fail.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {

    public static final MessageInfoFactory INSTANCE = new MessageInfoFactory();

    @Override
    public final MessageInfo messageInfoFor(Class<?> cls) {
        if (LiteMessage.class.isAssignableFrom(cls)) {
            try {
                return (MessageInfo) LiteMessage.defaultInstance(cls.asSubclass(LiteMessage.class)).perform(LiteMessage.Operation.BUILD_MESSAGE_INFO);
            } catch (Exception e) {
                ExceptionSupport.fail("Unable to get message info for ".concat(cls.getName()), e);
                return null;
            }
        } else {
            CommonSupport.fail("Unsupported message type: ".concat(cls.getName()));
            return null;
        }
    }

    @Override
    public final boolean isSupported(Class<?> cls) {
        // Uses the same test as messageInfoFor, so only classes that pass it reach the
        // BUILD_MESSAGE_INFO path.
        return LiteMessage.class.isAssignableFrom(cls);
    }

}
