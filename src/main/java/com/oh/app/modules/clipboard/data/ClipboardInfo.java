/*
 * Holds a list of clipboard entries and carries it across a Parcel. writeToParcel writes the list
 * with writeTypedList, and the Parcel constructor, reached through CREATOR, reads it back with
 * createTypedArrayList using ClipboardItemInfo.CREATOR, so both sides must stay in step. equals
 * and hashCode depend only on that list.
 */
package com.oh.app.modules.clipboard.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ClipboardInfo implements Parcelable {
    /**
     * Android locates the object that rebuilds instances from a Parcel through this public static
     * field, which must be named CREATOR.
     */
    public static final ClipboardInfoCreator CREATOR = new ClipboardInfoCreator(null);
    public final ArrayList<ClipboardItemInfo> items;

    public ClipboardInfo(Parcel parcel) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A list written as null is read back as null, so items may be null; hashCode handles that
        // case by returning 0.
        this.items = parcel.createTypedArrayList(ClipboardItemInfo.CREATOR);
    }

    public ClipboardInfo(ArrayList<ClipboardItemInfo> arrayList) {
        this.items = arrayList;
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
        if (!(obj instanceof ClipboardInfo)) {
            return false;
        }
        ClipboardInfo clipboardInfo = (ClipboardInfo) obj;
        return Preconditions.areEqual(this.items, clipboardInfo.items);
    }

    @Override
    public int hashCode() {
        ArrayList<ClipboardItemInfo> arrayList = this.items;
        if (arrayList == null) {
            return 0;
        }
        return arrayList.hashCode();
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }

    public static final class ClipboardInfoCreator implements Parcelable.Creator {
        public ClipboardInfoCreator(ConstructorMarker marker) {}

        @Override
        public Object createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new ClipboardInfo(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null, for the framework
            // to fill.
            return new ClipboardInfo[size];
        }
    }
}
