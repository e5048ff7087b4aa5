/*
 * Carries a list of AppJunkInfo entries through a Parcel, so the list can travel in an Intent or
 * Bundle. writeToParcel writes the list as a typed list, and Creator.createFromParcel reads it
 * back into a new instance using AppJunkInfo.CREATOR. The list is the only thing written, so both
 * sides keep that single-field layout.
 */
package com.oh.app.modules.junkclean.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AppJunkInfoData implements Parcelable {

    /**
     * The reference is final, so callers fill this list in place. An empty list round-trips as an
     * empty list.
     */
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeTypedList(junkInfos);
    }

    /**
     * Parcelable needs a public static CREATOR field. The Creator constructor ignores its marker
     * argument, so null is passed.
     */
    public static final Creator CREATOR = new Creator(null);

    public static final class Creator implements Parcelable.Creator {

        public Creator(ConstructorMarker marker) {
        }

        @Override
        public Object createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppJunkInfoData data = new AppJunkInfoData();
            // Entries are read into the list the new instance already owns, so it holds what
            // writeToParcel wrote, in the same order.
            in.readTypedList(data.junkInfos, AppJunkInfo.CREATOR);
            return data;
        }

        @Override
        public Object[] newArray(int size) {
            return new AppJunkInfoData[size];
        }

    }

}
