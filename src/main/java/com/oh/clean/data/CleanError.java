/*
 * Carries an error code and message through a Parcel, written as an int followed by a string. The
 * only constructor shown reads from a Parcel, so instances here come from unparcelling.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CleanError implements Parcelable {

    public static final Parcelable.Creator<CleanError> CREATOR = new Parcelable.Creator<CleanError>() {
        public CleanError createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The marker argument is ignored by the constructor, so null is passed.
            return new CleanError(in, null);
        }

        public CleanError[] newArray(int i) {
            return new CleanError[i];
        }
    };


    public int code;
    public String message = "";

    /**
     * Reads the int before the string, the same order writeToParcel writes them.
     */
    public CleanError(Parcel in, ConstructorMarker marker) {
        //异常码与异常信息
        this.code = in.readInt();
        String message = in.readString();
        // A null message read back becomes "".
        this.message = message != null ? message : "";
    }

    /**
     * 获取内容描述符
     * @return int 0
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * 返回异常码和信息
     * @return 异常码和信息
     */
    @Override
    public String toString() {
        // Joins decoded text, the code, more decoded text and the message, and closes with '}'.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.code
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.message + '}';
    }

    /**
     * 写方法
     * @param dest 写
     * @param flags 标志位
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeInt(this.code);
        dest.writeString(this.message);
    }
}
