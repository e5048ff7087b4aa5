/*
 * Describes one recycle bin entry by path, display name, size and time, and carries it across a
 * Parcel. writeToParcel and createFromParcel must keep the same field order: path, name, size,
 * time. equals compares all four fields, and hashCode combines them with the factor 31. Two
 * entries are therefore equal only when path, name, size and time all match.
 */
package com.oh.app.modules.recyclebin.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RecycleBinItemInfo implements Parcelable {
   public final String path;
   public final String name;
   /**
    * Unlike path and name, size and time can be reassigned; changing them after the entry is
    * stored in a hash-based collection changes its hash code there.
    */
   public long size;
   public long time;
   public static final RecycleBinItemInfoCreator CREATOR = new RecycleBinItemInfoCreator(null);

   public RecycleBinItemInfo(String path, String name, long size, long time) {
      Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.path = path;
      this.name = name;
      this.size = size;
      this.time = time;
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof RecycleBinItemInfo)) {
         return false;
      } else {
         RecycleBinItemInfo other = (RecycleBinItemInfo)o;
         if (!Preconditions.areEqual(this.path, other.path)) {
            return false;
         } else if (!Preconditions.areEqual(this.name, other.name)) {
            return false;
         } else if (this.size != other.size) {
            return false;
         } else {
            return this.time == other.time;
         }
      }
   }

   @Override
   public int hashCode() {
      // The hash is built step by step: path hash times 31, then the name is folded in by
      // HashUtils.appendHash with factor 31, then (size hash + h) * 31, then plus the time hash.
      // Long.hashCode(v) is (int)(v ^ (v >>> 32)), so a size of 5 contributes 5.
      int hash = this.path.hashCode() * 31;
      hash = HashUtils.appendHash(this.name, hash, 31);
      hash = (Long.hashCode(this.size) + hash) * 31;
      return Long.hashCode(this.time) + hash;
   }

   @Override
   public String toString() {
      return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.time + ")";
   }

   @Override
   public void writeToParcel(Parcel parcel, int i) {
      Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The two strings are written before the two longs; createFromParcel reads them back in
      // exactly this order.
      parcel.writeString(this.path);
      parcel.writeString(this.name);
      parcel.writeLong(this.size);
      parcel.writeLong(this.time);
   }

   public static final class RecycleBinItemInfoCreator implements Creator {
      public RecycleBinItemInfoCreator(ConstructorMarker marker) {
      }

      @Override
      public RecycleBinItemInfo createFromParcel(Parcel parcel) {
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         Preconditions.checkNotNullParameter(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         String path = parcel.readString();
         // A null string read from the parcel becomes empty so that the constructor's non-null
         // checks on path and name still pass.
         if (path == null) {
            path = "";
         }

         String name = parcel.readString();
         if (name == null) {
            name = "";
         }

         // The longs are read after both strings, which matches the write order of size and then
         // time.
         long size = parcel.readLong();
         long time = parcel.readLong();
         return new RecycleBinItemInfo(path, name, size, time);
      }

      @Override
      public RecycleBinItemInfo[] newArray(int size) {
         return new RecycleBinItemInfo[size];
      }
   }
}
