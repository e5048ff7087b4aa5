package nc.renaelcrepus.appmanager;

/**
 * A card the app may offer (launch dialog, back-press card, content card): registered in a RankedItemStore
 * under its id, ranked by the configured scores and offered when it is available.
 * The implementations name the same two texts in several ways; the defaults join those names.
 */
public interface Executable {

    /** Whether the card may be offered now. */
    boolean shouldShow();

    default boolean isAvailable() {
        return shouldShow();
    }

    /** Opens the card's target; cards that report back to a DialogCallback run through AbstractAction.perform. */
    default void execute(DialogActivity activity) {
    }

    /** The key of the card in the scores of its RankedItemStore. */
    default String getId() {
        return getName();
    }

    default String getName() {
        return getTitle();
    }

    default String getTitle() {
        return getPlacement();
    }

    default String getPlacement() {
        return getTrackingId();
    }

    default String getTrackingId() {
        return "";
    }

    default String getDescription() {
        return getSummary();
    }

    default String getSummary() {
        return getScene();
    }

    default String getScene() {
        return "";
    }
}
