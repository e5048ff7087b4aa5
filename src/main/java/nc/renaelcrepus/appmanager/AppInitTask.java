/*
 * Runs one-time startup work when invoked as a Kotlin Function0, and returns Unit. It starts crash
 * reporting for the held application, forces two singletons to load and adds shortcuts. It then
 * builds fresh action objects and hands them to three registries: three go to the ranked store in
 * PrefKeys, five to ExecutableRegistry, and two are recorded as events with AnalyticsReporter.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.OptApplication;
import nc.renaelcrepus.tna.moc.ExecutableRegistry;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/*
 * Application startup work run as a Function0: touches startup singletons
 * and registers the dialog and card actions.
 */
public final class AppInitTask extends Lambda implements Function0 {

    /**
     * Set by the constructor and passed to crash reporting at the start of invoke.
     */
    public final OptApplication application;

    @Override
    public Object invoke() {
        OptApplication.initCrashReport(application);
        // Referenced only to make sure these singletons are initialized
        AppCache appCache = AppCache.INSTANCE;
        HomeWidgetManager widgetManager = HomeWidgetManager.INSTANCE;
        ShortcutHelper.addShortcuts();
        if (application == null) {
            throw null;
        } else {
            // The first touch of PrefKeys.instance runs the PrefKeys static initializer, which
            // builds its ranked store and loads its scores, so a failure there surfaces at this
            // line.
            PrefKeys.instance.register(new CallAssistantDialog(
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            PrefKeys.instance.register(new AppLockDialogCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            PrefKeys.instance.register(new AntivirusPromoAction(StringDecoder.decode(new byte[]{}, new byte[]{})));
            // Each registry gets its own new instance; the objects given to PrefKeys are not
            // shared with ExecutableRegistry or AnalyticsReporter.
            ExecutableRegistry.INSTANCE.register(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ExecutableRegistry.INSTANCE.register(new AppLockDialogCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ExecutableRegistry.INSTANCE.register(new AntivirusPromoAction(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ExecutableRegistry.INSTANCE.register(new WeeklyCleanTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            ExecutableRegistry.INSTANCE.register(new AntivirusCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsReporter.INSTANCE.recordEvent(new WeeklyCleanTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AnalyticsReporter.INSTANCE.recordEvent(new AntivirusCard(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return Unit.INSTANCE;
        }
    }

    public AppInitTask(OptApplication application) {
        super(0);
        this.application = application;
    }
}
