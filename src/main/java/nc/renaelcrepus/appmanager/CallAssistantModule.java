/*
 * Alert item for the call assistant, built from four decoded strings and a null final argument.
 */
package nc.renaelcrepus.appmanager;

public final class CallAssistantModule extends AlertItem {
    public CallAssistantModule() {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }
}
