/*
 * Declares a single method that yields a ProvidedMessageInfo.
 */
package unnamed;

public interface MessageInfoProvider {

    ProvidedMessageInfo getMessageInfo();

}
