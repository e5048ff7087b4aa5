/*
 * Alert item carrying an app label and a mutable timestamp.
 */
package nc.renaelcrepus.appmanager;

public final class UninstallAlert extends AlertItem {

    public final String label;
    public long timestamp;

    public UninstallAlert(String label, long timestamp, int constructorMark) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 12);
        Preconditions.checkNotNullParameter(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bit 2 of constructorMark means the timestamp is omitted and resets it to 0. For example,
        // mark 2 with 500 stores 0, while mark 0 keeps 500.
        if ((constructorMark & 2) != 0) {
            timestamp = 0;
        }
        this.label = label;
        this.timestamp = timestamp;
    }
}
