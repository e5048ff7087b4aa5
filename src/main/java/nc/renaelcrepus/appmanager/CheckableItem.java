package nc.renaelcrepus.appmanager;

// A selectable list item that holds a listener or loader to let go when its list is torn down.
public interface CheckableItem {
    void release();
}
