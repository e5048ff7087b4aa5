/*
 * Holds an app's name, package name and three sizes for sending in a Parcel. The parcel order is
 * appName, packageName, cacheSize, dataSize, totalSize. writeToParcel and the Parcel constructor
 * both keep this order. Changing one without the other makes the values read back misaligned.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 应用存储信息
 *
 */
public final class AppStorageInfo implements Parcelable {

    /**
     * Lets Android rebuild an AppStorageInfo from a Parcel through the Parcel constructor.
     */
    public static final Parcelable.Creator<AppStorageInfo> CREATOR = new Parcelable.Creator<AppStorageInfo>() {
        public AppStorageInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppStorageInfo(in);
        }

        public AppStorageInfo[] newArray(int i) {
            return new AppStorageInfo[i];
        }
    };


    public String appName = "";        //应用名
    public String packageName = "";    //包名
    public long cacheSize = 0L;        //应用缓存大小
    public long dataSize = 0L;         //应用数据大小
    public long totalSize = 0L;        //应用大小

    /**
     * AppStorageInfo 的构造函数
     * @param in
     */
    public AppStorageInfo(Parcel in) {
        Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
        //判断传入的应用名，包名
        String name = in.readString();
        // A null string read back becomes "", so both name fields start out non-null.
        this.appName = name != null ? name : "";
        String pkg = in.readString();
        this.packageName = pkg != null ? pkg : "";
        //传入的应用缓存，应用数据，应用大小
        this.cacheSize = in.readLong();
        this.dataSize = in.readLong();
        this.totalSize = in.readLong();
    }

    /**
     * AppStorageInfo 的构造函数
     */
    public AppStorageInfo() {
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
        out.writeString(this.appName);
        out.writeString(this.packageName);
        out.writeLong(this.cacheSize);
        out.writeLong(this.dataSize);
        out.writeLong(this.totalSize);
    }

    /**
     * setPackageName
     * @param pkg
     */
    public final void setPackageName(String pkg) {
        // The setters reject null; the public fields can still be assigned directly without this
        // check.
        Preconditions.checkNotNullParameter(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = pkg;
    }

    /**
     * setAppName
     * @param name
     */
    public final void setAppName(String name) {
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = name;
    }
}
