/*
 * Holds a per-type summary for a Parcel: a name, size, an int type code, a count and a total size.
 * The parcel order is name, size, type, count, totalSize, with type the only int among the longs.
 * getTotalSize and getTime both return the same field.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 文件类型信息
 *
 */
public final class FileTypeInfo implements Parcelable {

    /**
     * Lets Android rebuild a FileTypeInfo from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<FileTypeInfo> CREATOR = new Parcelable.Creator<FileTypeInfo>() {
        public FileTypeInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new FileTypeInfo(in);
        }

        public FileTypeInfo[] newArray(int i) {
            return new FileTypeInfo[i];
        }
    };


    public String name = "";       //文件名
    public long size = 0L;         //文件大小
    public int type = 0;           //文件类型
    public long count = 0L;        //文件数量
    public long totalSize = 0L;    //文件总大小

    /**
     * FileTypeInfo 的构造函数
     * @param in
     */
    public FileTypeInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //判断传入的文件名
        String name = in.readString();
        // A null name read back becomes "".
        this.name = name != null ? name : "";
        //传入的文件大小，类型，数量，总大小
        this.size = in.readLong();
        // readInt here must line up with writeInt in writeToParcel; reading it as a long would
        // shift count and totalSize.
        this.type = in.readInt();
        this.count = in.readLong();
        this.totalSize = in.readLong();
    }

    /**
     * FileTypeInfo 的构造函数
     */
    public FileTypeInfo() {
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
     * 写方法
     * @param out 写
     * @param flags 标志位
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        Preconditions.checkNotNullParameter(out, StringDecoder.decode(new byte[]{}, new byte[]{}));
        out.writeString(this.name);
        out.writeLong(this.size);
        out.writeInt(this.type);
        out.writeLong(this.count);
        out.writeLong(this.totalSize);
    }

    /**
     * getTotalSize
     * @return long
     */
    public final long getTotalSize() {
        // Reads the same field as getTime, so setting totalSize changes both results.
        return this.totalSize;
    }


    /**
     * setName
     * @param name
     */
    public final void setName(String name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }


    /**
     * The file's last-modified time: the scans report it in totalSize.
     * @return long
     */
    public final long getTime() {
        return this.totalSize;
    }

    /**
     * getType
     * @return int
     */
    public final int getType() {
        // Returns the int type code read from or written to the parcel.
        return this.type;
    }
}
