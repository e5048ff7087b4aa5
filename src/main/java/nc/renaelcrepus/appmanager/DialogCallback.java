package nc.renaelcrepus.appmanager;

/**
 * Told what the user did with a card's dialog: its button (finished), its close icon (failed) or its
 * dismissal (started). The cards call these under other names; the defaults join them.
 */
public interface DialogCallback {

    void onFinished(Executable executable);

    void onFailed(Executable executable);

    void onStarted(Executable executable);

    default void onConfirm(Executable executable) {
        onFinished(executable);
    }

    default void onButtonClicked(Executable executable) {
        onFinished(executable);
    }

    default void onClose(Executable executable) {
        onFailed(executable);
    }

    default void onCloseClicked(Executable executable) {
        onFailed(executable);
    }

    default void onDismissed(Executable executable) {
        onStarted(executable);
    }

    default void onDismiss(Executable executable) {
        onStarted(executable);
    }
}
