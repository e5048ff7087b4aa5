package nc.renaelcrepus.appmanager;

// Marks the app's own activities, which show their dialogs themselves (see AppForegroundTracker).
public interface DialogHost {
}
