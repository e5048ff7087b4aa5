/*
 * Wraps a list of recycle bin item records so it can be sent through an Android Parcel, and gives
 * it value behaviour: equality, hash and text all come from the list. writeToParcel stores the
 * list with writeTypedList, and the nested creator rebuilds it with createTypedArrayList using
 * RecycleBinItemInfo.CREATOR. Both sides therefore rely on RecycleBinItemInfo writing and reading
 * its fields in the same order.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RecycleBinInfo implements Parcelable {
   /**
    * Held by reference: the field is final, but adding or removing items changes what equals and
    * hashCode return.
    */
   public final ArrayList<RecycleBinItemInfo> items;
   public static final RecycleBinInfoCreator CREATOR = new RecycleBinInfoCreator(null);

   public RecycleBinInfo(ArrayList<RecycleBinItemInfo> items) {
      Preconditions.checkNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.items = items;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RecycleBinInfo)) {
         return false;
      } else {
         RecycleBinInfo other = (RecycleBinInfo)o;
         return Preconditions.areEqual(this.items, other.items);
      }
   }

   @Override
   public int hashCode() {
      return this.items.hashCode();
   }

   @Override
   public String toString() {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.items + ")";
   }

   @Override
   public void writeToParcel(Parcel parcel, int flags) {
      Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // writeTypedList writes the element count, then lets each item write its own fields.
      parcel.writeTypedList(this.items);
   }

   public static final class RecycleBinInfoCreator implements Creator {
      public RecycleBinInfoCreator(ConstructorMarker marker) {
      }

      @Override
      public RecycleBinInfo createFromParcel(Parcel parcel) {
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // Reads the count and items back in written order; a list written empty comes back as an
         // empty list.
         ArrayList items = parcel.createTypedArrayList(RecycleBinItemInfo.CREATOR);
         Preconditions.checkNotNull(items);
         Preconditions.checkNotNullExpressionValue(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
         return new RecycleBinInfo(items);
      }

      @Override
      public RecycleBinInfo[] newArray(int size) {
         // Called by the platform when it needs an array of these records, for example when a
         // parcel holds several of them.
         return new RecycleBinInfo[size];
      }
   }
}
