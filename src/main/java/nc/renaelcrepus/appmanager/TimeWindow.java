/*
 * An immutable record of an index, a title, a summary and a start and end time. It fits the
 * BaseModel accessors by returning endTime as the size, startTime as the date added and title as
 * the path. equals, hashCode and toString all cover the same five fields.
 */
package nc.renaelcrepus.appmanager;

public final class TimeWindow extends BaseModel {
    public final long endTime;
    public final int index;
    public final long startTime;
    public final String summary;
    public final String title;

    @Override
    public long getSize() {
        return this.endTime;
    }

    @Override
    public long getDateAdded() {
        return this.startTime;
    }

    @Override
    public String getPath() {
        return this.title;
    }

    /**
     * Two windows are equal only if all five fields match; title and summary are compared with a
     * null-aware equality.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TimeWindow)) {
            return false;
        }
        TimeWindow timeWindow = (TimeWindow) obj;
        if (this.index != timeWindow.index) {
            return false;
        }
        if (!Preconditions.areEqual(this.title, timeWindow.title)) {
            return false;
        }
        if (!Preconditions.areEqual(this.summary, timeWindow.summary)) {
            return false;
        }
        if (this.startTime != timeWindow.startTime) {
            return false;
        }
        return this.endTime == timeWindow.endTime;
    }

    @Override
    public int hashCode() {
        // Each field is folded in with factor 31 in the same order equals compares them, so equal
        // windows get equal hashes.
        int i = this.index * 31;
        int hashCode = HashUtils.mixHash(this.title, i, 31);
        int hashCode2 = HashUtils.mixHash(this.summary, hashCode, 31);
        int hashCode3 = (Long.hashCode(this.startTime) + hashCode2) * 31;
        return Long.hashCode(this.endTime) + hashCode3;
    }

    @Override
    public String toString() {
        // Joins labels and the five fields in order index, title, summary, start, end, closed by
        // ")".
        return StringDecoder.decode(new byte[0], new byte[0]) + this.index + StringDecoder.decode(new byte[0], new byte[0]) + this.title + StringDecoder.decode(new byte[0], new byte[0]) + this.summary + StringDecoder.decode(new byte[0], new byte[0]) + this.startTime + StringDecoder.decode(new byte[0], new byte[0]) + this.endTime + ")";
    }

    /**
     * Title and summary must not be null; the two times are not checked against each other, so a
     * start after its end is accepted.
     */
    public TimeWindow(int i, String str, String str2, long j, long j2) {
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(str2, StringDecoder.decode(new byte[0], new byte[0]));
        this.index = i;
        this.title = str;
        this.summary = str2;
        this.startTime = j;
        this.endTime = j2;
    }
}
