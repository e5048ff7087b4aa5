package nc.renaelcrepus.appmanager;

/** A mutable running total (time started, bytes counted or freed) shared between a task and its callbacks. */
public final class CleanResult {
    public long startTime;
    public long totalSize;
    public long cleanedSize;
    public long size;
    public long count;
    public long bytes;
}
