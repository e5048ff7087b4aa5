/*
 * Holds a list of number and name pairs as a Parcelable so it can be written to a Parcel and
 * rebuilt from one. BlackListData writes its items with writeTypedList, and BlackListDataCreator
 * reads them back into a fresh instance using Item.CREATOR. That creator reads each item's fields
 * in the order Item.writeToParcel writes them. Each nested creator is held in the static CREATOR
 * field that Android's Parcelable contract looks up.
 */
package com.oh.app.modules.callassistant.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class BlackListData implements Parcelable {
    public static final BlackListDataCreator CREATOR;
    /**
     * The reference is final but the list is mutable; it starts empty and is filled in place when
     * reading a parcel.
     */
    public final ArrayList<Item> items;

    static {
        CREATOR = new BlackListDataCreator(null);
    }

    public BlackListData() {
        this.items = new ArrayList<>();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel parcel, final int n) {
        Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Writes the count, then each item through its own writeToParcel; createFromParcel must
        // read with readTypedList and Item.CREATOR to match.
        parcel.writeTypedList(this.items);
    }

    public static final class BlackListDataCreator implements Parcelable.Creator {
        public BlackListDataCreator(final ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(final Parcel parcel) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            final BlackListData blackListData = new BlackListData();
            // Fills the new instance's empty list from the parcel; a stored count of zero leaves
            // it empty.
            parcel.readTypedList(blackListData.items, BlackListData.Item.CREATOR);
            return blackListData;
        }

        @Override
        public Object[] newArray(final int n) {
            return new BlackListData[n];
        }
    }

    /**
     * Defines no equals, so unlike BlockedData.Item, list removal matches only the same instance.
     */
    public static final class Item implements Parcelable {
        public static final BlackListItemCreator CREATOR;
        /**
         * number cannot be reassigned after construction while name can; the constructor checks
         * both for null.
         */
        public final String number;
        public String name;

        static {
            CREATOR = new BlackListItemCreator(null);
        }

        public Item(final String number, final String name) {
            Preconditions.checkNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.number = number;
            this.name = name;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(final Parcel parcel, final int n) {
            Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Field order is number then name; the creator reads in the same order, and changing
            // one side alone would swap the two values.
            parcel.writeString(this.number);
            parcel.writeString(this.name);
        }

        public static final class BlackListItemCreator implements Parcelable.Creator {
            public BlackListItemCreator(final ConstructorMarker marker) {
            }

            @Override
            public Object createFromParcel(final Parcel parcel) {
                Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final String string = parcel.readString();
                String value = string;
                // A null string from the parcel becomes an empty string, so the values handed to
                // the constructor are never null.
                if (string == null) {
                    value = "";
                }
                final String string2 = parcel.readString();
                String value2 = string2;
                if (string2 == null) {
                    value2 = "";
                }
                return new Item(value, value2);
            }

            @Override
            public Object[] newArray(final int n) {
                return new Item[n];
            }
        }
    }
}
