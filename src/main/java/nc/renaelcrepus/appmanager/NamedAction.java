/*
 * Base for actions identified by a name: getId returns the name given at construction,
 * getDescription always returns an empty string, and each subclass implements execute against a
 * DialogActivity.
 */
package nc.renaelcrepus.appmanager;

public abstract class NamedAction implements Executable {
    public final String name;

    @Override
    public String getDescription() {
        Preconditions.checkNotNull(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return "";
    }

    @Override
    public String getId() {
        return name;
    }

    public abstract void execute(DialogActivity activity);

    public NamedAction(String name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }
}
