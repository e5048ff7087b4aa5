package nc.renaelcrepus.appmanager;

/** Passes a category's check change on to its group's listener, so the screen refreshes the group and its totals. */
public final class JunkCategoryListener implements ChangeCallback {
    public final CleanHomeItem group;

    public JunkCategoryListener(CleanHomeItem group) {
        this.group = group;
    }

    @Override
    public void onChanged() {
        ChangeCallback listener = group.listener;
        if (listener != null) {
            listener.onChanged();
        }
    }
}
