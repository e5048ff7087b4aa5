/*
 * Zero-argument callback singleton that registers, with the service connection manager, a
 * ServiceCallback wrapping AsyncTaskRunner.INSTANCE, then returns the unit value.
 */
package nc.renaelcrepus.appmanager;

public final class PostEventAction extends LambdaBase implements Func0 {
	public final static PostEventAction INSTANCE = new PostEventAction();
	
	public PostEventAction() {
		super(0);
	}
	
	@Override
	public Object invoke() {
		AsyncTaskRunner instance = AsyncTaskRunner.INSTANCE;
		// Without a runner instance the call ends with a NullPointerException before any listener
		// is added.
		if (instance == null) {
			throw null;
		}
		StringDecoder.decode(new byte[]{}, new byte[]{});
		ServiceConnectionManager.Holder.INSTANCE.addListener(new ServiceCallback(instance));
		return UnitValue.INSTANCE;
	}
}
