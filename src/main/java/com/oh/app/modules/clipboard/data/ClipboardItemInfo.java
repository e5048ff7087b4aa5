/*
 * Stores one clipboard entry as a timestamp and its text and lets it pass through a Parcel.
 * writeToParcel writes the long and then the string, and the creator reads them back in that same
 * order to call the constructor. Changing one order without the other would mix up the fields. Two
 * entries are equal only when both the timestamp and the text match.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ClipboardItemInfo implements Parcelable {
    public static final ClipboardItemInfoCreator CREATOR = new ClipboardItemInfoCreator(null);
    public final String text;
    public final long timestamp;

    /**
     * The timestamp comes first in the arguments and the text second, matching the order in which
     * they are read from a Parcel.
     */
    public ClipboardItemInfo(long j, String str) {
        this.timestamp = j;
        this.text = str;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClipboardItemInfo)) {
            return false;
        }
        ClipboardItemInfo clipboardItemInfo = (ClipboardItemInfo) obj;
        if (this.timestamp != clipboardItemInfo.timestamp) {
            return false;
        }
        return Preconditions.areEqual(this.text, clipboardItemInfo.text);
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 times the timestamp hash plus the text hash, using 0 for null
        // text; timestamp 5 with text "a" gives 5*31 + 97 = 252.
        int hashCode = Long.hashCode(this.timestamp) * 31;
        String str = this.text;
        return hashCode + (str == null ? 0 : str.hashCode());
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.timestamp
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.text + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeLong(this.timestamp);
        parcel.writeString(this.text);
    }

    public static final class ClipboardItemInfoCreator implements Parcelable.Creator {
        public ClipboardItemInfoCreator(ConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            long readLong = parcel.readLong();
            String readString = parcel.readString();
            return new ClipboardItemInfo(readLong, readString);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new ClipboardItemInfo[size];
        }
    }
}
