package nc.renaelcrepus.appmanager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** "Fix all" on the antivirus result page: once the last flagged app is dealt with, finishes the page. */
public final class LastItemCallback implements Function0<Unit> {
    public final FixFinisher finisher;

    public LastItemCallback(FixFinisher finisher) {
        this.finisher = finisher;
    }

    @Override
    public Unit invoke() {
        finisher.run();
        return Unit.INSTANCE;
    }
}
