package nc.renaelcrepus.appmanager;

// Told by a list item when its selection changed, so the owner can refresh totals and buttons.
public interface ChangeCallback {
    void onChanged();
}
