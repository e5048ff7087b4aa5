package nc.renaelcrepus.appmanager;

public abstract class AbstractAction implements Executable {
    public AbstractAction(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public abstract void perform(DialogActivity dialogActivity, DialogCallback dialogCallback);
}
