/*
 * DialogCallback that logs an event through EventTracker when an Executable finishes or fails,
 * with the executable's title placed between two fixed strings; onStarted logs nothing.
 */
package nc.renaelcrepus.appmanager;

public final class ResultLogger implements DialogCallback {
    @Override
    public void onFinished(Executable executable) {
        Preconditions.checkNotNull(executable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // getTitle is called only after the argument check, and its value is joined between the
        // two decoded strings.
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + executable.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onFailed(Executable executable) {
        Preconditions.checkNotNull(executable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + executable.getTitle() + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onStarted(Executable executable) {
        // Only the argument is checked; no event is logged when an executable starts.
        Preconditions.checkNotNull(executable, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
