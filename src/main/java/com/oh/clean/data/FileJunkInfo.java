/*
 * A Parcelable record for a file or folder found by a scan: path, size, name, folder and selected
 * flags, modified time and allocated size. The parcel order is path, size, name, directory,
 * selected, modifiedTime, allocatedSize, with each boolean as one byte. AppJunkInfo extends this
 * class and adds its own fields after these. Any change to the order must be made in
 * writeToParcel, the Parcel constructor and both subclass methods together.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.ConstructorMarker;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 垃圾文件
 *
 */
public class FileJunkInfo implements Parcelable {

    /**
     * Android finds this field by the name CREATOR; AppJunkInfo declares its own, which hides this
     * one for the subclass.
     */
    public static final FileJunkInfoCreator CREATOR = new FileJunkInfoCreator(null);



    public String path = "";                   //文件路径
    public long size = 0L;                     //文件大小
    public String name = "";                   //文件名
    public boolean directory = false;          //是否为文件夹
    public boolean selected = false;           //是否被选中
    public long modifiedTime = 0L;             //修改时间
    /**
     * Written and read last, after modifiedTime.
     */
    public long allocatedSize = 0L;

    /**
     * FileJunkInfo 的构造函数
     * @param info
     */
    public FileJunkInfo(FileJunkInfo info) {
        // Copies every field; the strings are shared with info, as they are immutable.
        Preconditions.checkNotNullParameter(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //将对应值传入
        this.path = info.path;
        this.size = info.size;
        this.name = info.name;
        this.directory = info.directory;
        this.selected = info.selected;
        this.modifiedTime = info.modifiedTime;
        this.allocatedSize = info.allocatedSize;
    }

    /**
     * FileJunkInfo 的构造函数
     * @param in
     */
    public FileJunkInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //判断对应值是否为空，是则为空串
        String readPath = in.readString();
        this.path = readPath != null ? readPath : "";
        this.size = in.readLong();
        String readName = in.readString();
        this.name = readName != null ? readName : "";
        // Only the byte 1 reads as true; any other value reads as false.
        this.directory = in.readByte() == (byte) 1;
        this.selected = in.readByte() == (byte) 1;
        this.modifiedTime = in.readLong();
        this.allocatedSize = in.readLong();
    }

    /**
     * FileJunkInfo 的构造函数
     */
    public FileJunkInfo() {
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
     * @param dest 写
     * @param flags 标志位
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Preconditions.checkNotNullParameter(dest, StringDecoder.decode(new byte[]{}, new byte[]{}));
        dest.writeString(this.path);
        dest.writeLong(this.size);
        dest.writeString(this.name);
        // Each boolean is written as one byte, 1 or 0, which the Parcel constructor reads back.
        dest.writeByte(this.directory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeLong(this.modifiedTime);
        dest.writeLong(this.allocatedSize);
    }


    /**
     * setSize
     * @param size
     */
    public final void setSize(long size) {
        this.size = size;
    }



    public final void setModifiedTime(long modifiedTime) {
        this.modifiedTime = modifiedTime;
    }

    /**
     * getName
     * @return String
     */
    public final String getName() {
        return this.name;
    }

    /**
     * setName
     * @param name
     */
    public final void setName(String name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
    }


    public final void setDirectory(boolean directory) {
        this.directory = directory;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }


    public final void setAllocatedSize(long allocatedSize) {
        this.allocatedSize = allocatedSize;
    }

    /**
     * setPath
     * @param path
     */
    public final void setPath(String path) {
        // Like setName, this rejects null; the other setters take primitives and need no check.
        Preconditions.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.path = path;
    }

    /**
     * FileJunkInfoCreator
     */
    public static final class FileJunkInfoCreator implements Parcelable.Creator {
        /**
         *  FileJunkInfoCreator
         * @param signature
         */
        public FileJunkInfoCreator(ConstructorMarker signature) {
            /** empty block */
        }

        @Override
        public FileJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Always builds a plain FileJunkInfo, never a subclass.
            return new FileJunkInfo(in);
        }

        @Override
        public FileJunkInfo[] newArray(int i) {
            return new FileJunkInfo[i];
        }

    }
}
