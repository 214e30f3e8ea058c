package unnamed;

/**
 * Message info that a type supplies itself (see MessageInfoProvider).
 */
public interface ProvidedMessageInfo extends MessageInfo {
}
