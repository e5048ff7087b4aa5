/*
 * Timer task that increments tickCount on each run and then calls TaskPool.shutdown.
 */
package nc.renaelcrepus.appmanager;

import java.util.TimerTask;

public final class TickTask extends TimerTask {

	public int tickCount;

	@Override
	public void run() {
		StringDecoder.decode(new byte[]{}, new byte[]{});
		StringDecoder.decode(new byte[]{}, new byte[]{});
		String.valueOf(this.tickCount++);
		TaskPool.shutdown();
	}
}
