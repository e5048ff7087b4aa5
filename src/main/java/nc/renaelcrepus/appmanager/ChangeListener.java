package nc.renaelcrepus.appmanager;

/** Told when an app-manager item or section changes its checked state. */
public interface ChangeListener {
    void onChanged();
}
