package nc.renaelcrepus.appmanager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "Fix all" on the antivirus result page: once one flagged app is dealt with, offers to uninstall the next. */
public final class NextItemCallback implements Function0<Unit> {
    public final List<AntivirusVirusItem> items;
    public final int index;

    public NextItemCallback(List<AntivirusVirusItem> items, int index) {
        this.items = items;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        AntivirusVirusItem next = items.get(index + 1);
        next.trustRequested = true;
        ActivityLauncher.openLink(next.host, next.packageName);
        return Unit.INSTANCE;
    }
}
