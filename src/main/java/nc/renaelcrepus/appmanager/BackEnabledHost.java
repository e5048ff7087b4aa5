package nc.renaelcrepus.appmanager;

/**
 * A page that asks before the user leaves it with back: the flag is set once the prompt has been shown,
 * and a back press after it leaves the page (DimenUtils.showExitPrompt and kin).
 */
public interface BackEnabledHost {
    boolean isBackEnabled();

    void setBackEnabled(boolean enabled);
}
