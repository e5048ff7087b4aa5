/*
 * Routes a finished task to one of the done-page screens and carries its result data to them.
 * Callers build a DoneParam, then call launchPreActivity or startDonePage; each puts the param and
 * a source string into the Intent under EXTRA_PARAM and EXTRA_SOURCE. startDonePage chooses
 * between the promote and list activities from a flag kept in a KeyValueStore and the current
 * permission results, so that flag is state shared across calls.
 */
package com.oh.app.modules.donepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.oh.app.modules.donepage.list.DonePageListActivity;
import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.KeyValueStore;
import nc.renaelcrepus.appmanager.PermissionContract;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.PromoKeys;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class DonePageUtils {
   /**
    * Keys under which each launch in this class stores the param and the source string.
    */
   public static final String EXTRA_PARAM = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String EXTRA_SOURCE = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final DonePageUtils INSTANCE = new DonePageUtils();

   /**
    * SINGLE_TOP with CLEAR_TOP makes Android reuse an existing DonePagePreActivity in the task and
    * finish the activities above it, rather than stacking a second copy. requestCode is used only
    * when forResult is true.
    */
   public final void startPreActivityForResult(Activity activity, DonePageUtils.DoneParam param, String source, boolean forResult, int requestCode) {
      Intent intent = new Intent(activity, DonePagePreActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.putExtra(EXTRA_PARAM, param);
      intent.putExtra(EXTRA_SOURCE, source);
      if (forResult) {
         activity.startActivityForResult(intent, requestCode);
      } else {
         activity.startActivity(intent);
      }

      // Zero for both animations suppresses the transition; it must follow the start call to apply
      // to it.
      activity.overridePendingTransition(0, 0);
   }

   public final void launchPreActivity(Activity activity, DonePageUtils.DoneParam param, String source) {
      Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Plain launch: forResult is false, so the request code 0 is never used.
      this.startPreActivityForResult(activity, param, source, false, 0);
   }

   public final void prepare() {
   }

   /**
    * Trace: if the flag is false and STORAGE returns DENIED, the flag becomes true and the promote
    * page opens. If the flag is false and neither type is DENIED, the flag stays false and the
    * list page opens, so the check runs again on the next call. If the flag is true, the list page
    * opens directly.
    */
   public final void startDonePage(Activity activity, DonePageUtils.DoneParam param, String source) {
      Intent intent;
      Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(param, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Persistent store holding the flag that records whether the promote page was already
      // chosen.
      KeyValueStore store = KeyValueStore.Companion.get(PromoKeys.PREF_NAME);
      boolean promoShown = store.getBoolean(PromoKeys.PREF_KEY, false);
      boolean showPromote;
      if (!promoShown) {
         // The promote page is shown once, and only if one of these permissions is still denied
         PermissionContract.PermissionType[] types = new PermissionContract.PermissionType[]{PermissionContract.PermissionType.STORAGE, PermissionContract.PermissionType.NOTIFICATION};
         int index = 0;
         boolean denied;

         // Walks the types in order and stops at the first DENIED result, so NOTIFICATION is
         // queried only when STORAGE was not DENIED; running off the end means none was denied.
         while (true) {
            if (index >= types.length) {
               denied = false;
               break;
            }

            PermissionContract.PermissionType type = types[index];
            ++index;
            if (PermissionContract.requestPermission$default(PermissionContract.INSTANCE, activity, type, null, 4) == PermissionContract.JunkCategory.DENIED) {
               denied = true;
               break;
            }
         }

         if (!denied) {
            showPromote = false;
         } else {
            // Written before launching so every later call sees true and skips the permission
            // checks; promoShown is false here, so this branch always picks the promote page.
            store.putBoolean(PromoKeys.PREF_KEY, true);
            showPromote = !promoShown;
         }
      } else {
         showPromote = !promoShown;
      }

      if (showPromote) {
         intent = new Intent(activity, DonePagePromoteActivity.class);
         intent.putExtra(EXTRA_PARAM, param);
         intent.putExtra(EXTRA_SOURCE, source);
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         activity.startActivity(intent);
         activity.overridePendingTransition(0, 0);
      } else {
         intent = new Intent(activity, DonePageListActivity.class);
         intent.putExtra(EXTRA_PARAM, param);
         intent.putExtra(EXTRA_SOURCE, source);
         intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
         activity.startActivity(intent);
         activity.overridePendingTransition(0, 0);
         // Only the list branch records an event here.
         EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
   }

   /**
    * Numeric fields start at -1 and strings at empty until a caller sets them; the setters reject
    * null and the creator maps a null read to empty.
    */
   public static final class DoneParam implements Parcelable {
      /**
       * Android looks up this static field named CREATOR to rebuild the object from a Parcel.
       */
      public static final DoneParam.DoneParamCreator CREATOR = new DoneParam.DoneParamCreator(null);
      public long entranceId = -1L;
      public int type = -1;
      public long resultId = -1L;
      public String title;
      public String subtitle;
      public long startTime = -1L;
      public long endTime = -1L;
      public long duration = -1L;
      public long stability = -1L, downloadSpeed = -1L, uploadSpeed = -1L;

      public DoneParam() {
         this.title = "";
         this.subtitle = "";
      }

      @Override
      public int describeContents() {
         // 0 means the parcel carries no file descriptors.
         return 0;
      }

      public final long getEntranceId() {
         return this.entranceId;
      }

      public final long getResultId() {
         return this.resultId;
      }

      public final String getSubtitle() {
         return this.subtitle;
      }

      public final String getTitle() {
         return this.title;
      }

      public final int getType() {
         return this.type;
      }

      /**
       * Returns this so setTitle and setSubtitle can be chained while building a param.
       */
      public final DonePageUtils.DoneParam setSubtitle(String subtitle) {
         Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.subtitle = subtitle;
         return this;
      }

      public final DonePageUtils.DoneParam setTitle(String title) {
         Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
         this.title = title;
         return this;
      }

      @Override
      public void writeToParcel(Parcel parcel, int flags) {
         Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
         parcel.writeLong(this.entranceId);
         parcel.writeInt(this.type);
         parcel.writeLong(this.resultId);
         parcel.writeString(this.title);
         parcel.writeString(this.subtitle);
         parcel.writeLong(this.startTime);
         parcel.writeLong(this.endTime);
         parcel.writeLong(this.duration);
         parcel.writeLong(this.stability);
         parcel.writeLong(this.downloadSpeed);
         parcel.writeLong(this.uploadSpeed);
      }

      public static final class DoneParamCreator implements Creator<DonePageUtils.DoneParam> {
         public DoneParamCreator(ConstructorMarker marker) {
         }

         @Override
         public DonePageUtils.DoneParam createFromParcel(Parcel parcel) {
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(parcel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            param.entranceId = parcel.readLong();
            param.type = parcel.readInt();
            param.resultId = parcel.readLong();
            String title = parcel.readString();
            // A null string read from the parcel becomes empty, matching the constructor's
            // default.
            param.title = title == null ? "" : title;
            String subtitle = parcel.readString();
            param.subtitle = subtitle != null ? subtitle : "";
            param.startTime = parcel.readLong();
            param.endTime = parcel.readLong();
            param.duration = parcel.readLong();
            param.stability = parcel.readLong();
            param.downloadSpeed = parcel.readLong();
            param.uploadSpeed = parcel.readLong();
            return param;
         }

         @Override
         public DonePageUtils.DoneParam[] newArray(int size) {
            // Used by Parcel for arrays; the slots stay null until filled.
            return new DonePageUtils.DoneParam[size];
         }
      }
   }
}
