/*
 * Base for actions that hold a fixed, non-null id, which getId returns, and that run through
 * perform with a dialog activity and a callback.
 */
package nc.renaelcrepus.appmanager;

public abstract class AbstractAction implements Executable {
    public final String id;

    public AbstractAction(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.id = str;
    }

    @Override
    public String getId() {
        return id;
    }

    public abstract void perform(DialogActivity dialogActivity, DialogCallback dialogCallback);
}
