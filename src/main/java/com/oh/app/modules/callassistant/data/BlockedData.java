/*
 * Stores blocked calls, each a number, a name and a time, as a Parcelable list. BlockedData writes
 * its items with writeTypedList, and BlockedDataCreator reads them into a new instance through
 * Item.CREATOR. That creator's field order must match Item.writeToParcel. Item defines value
 * equality, so entries rebuilt from storage match the rows the history screen shows, and
 * BlockHistoryActivity relies on this when it removes ticked calls from the stored copy.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlockedData implements Parcelable {
    public static final BlockedDataCreator CREATOR;
    /**
     * The history screen reads this list back, edits it in place and then stores the whole object
     * again.
     */
    public final ArrayList<Item> items;

    static {
        CREATOR = new BlockedDataCreator(null);
    }

    public BlockedData() {
        this.items = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        parcel.writeTypedList(this.items);
    }

    public static final class BlockedDataCreator implements Parcelable.Creator {
        public BlockedDataCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final BlockedData blockedData = new BlockedData();
            // Rebuilds each item with Item.CREATOR into the fresh empty list.
            parcel.readTypedList(blockedData.items, BlockedData.Item.CREATOR);
            return blockedData;
        }

        @Override
        public Object[] newArray(final int n) {
            return new BlockedData[n];
        }
    }

    public static final class Item implements Parcelable {
        public static final BlockedItemCreator CREATOR;
        public final String number;
        /**
         * Milliseconds since the epoch, since the history screen passes it straight to new Date.
         */
        public long time;
        public String name;

        static {
            CREATOR = new BlockedItemCreator(null);
        }

        public Item(final String number, final String name, final long time) {
            Preconditions.checkNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.number = number;
            this.name = name;
            this.time = time;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            parcel.writeString(this.number);
            parcel.writeString(this.name);
            // Written last as a long, after number and name; the creator reads the same three
            // fields in this order.
            parcel.writeLong(this.time);
        }

        // Equal by value: the history removes the stored calls it was shown
        @Override
        public boolean equals(final Object other) {
            // Any non-Item, including null, is unequal, because instanceof is false for null.
            if (!(other instanceof Item)) {
                return false;
            }
            final Item item = (Item) other;
            return this.number.equals(item.number) && this.name.equals(item.name) && this.time == item.time;
        }

        @Override
        public int hashCode() {
            // Combines the same three fields that equals compares, so equal items share a hash.
            // The arithmetic wraps in int, and Long.hashCode folds the time's high and low 32 bits
            // together; a time of 5, for example, contributes 5.
            return (this.number.hashCode() * 31 + this.name.hashCode()) * 31 + Long.hashCode(this.time);
        }

        public static final class BlockedItemCreator implements Parcelable.Creator {
            public BlockedItemCreator(final ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(final Parcel parcel) {
                Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String string = parcel.readString();
                String value = string;
                // Missing strings become empty so the constructor's null checks pass; the long is
                // read only after both strings.
                if (string == null) {
                    value = "";
                }
                final String string2 = parcel.readString();
                String value2 = string2;
                if (string2 == null) {
                    value2 = "";
                }
                final long time = parcel.readLong();
                return new Item(value, value2, time);
            }

            @Override
            public Object[] newArray(final int n) {
                return new Item[n];
            }
        }
    }
}
