package nc.renaelcrepus.appmanager;

import kotlin.Unit;

/** A call a client makes on the bound clean service. */
public interface ServiceAction extends Callback<CleanServiceApi, Unit> {
}
