/*
 * A junk-file record that also carries an app name and package name. Its parcel holds
 * FileJunkInfo's fields first, then appName, then packageName. The Parcel constructor reads in
 * that same order, so the two must change together.
 */
package com.oh.clean.data;

import android.os.Parcel;
import android.os.Parcelable;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 垃圾应用
 *
 */
public final class AppJunkInfo extends FileJunkInfo {

    /**
     * Its own CREATOR makes unparcelling build an AppJunkInfo, so the two extra strings are read
     * too.
     */
    public static final Parcelable.Creator<AppJunkInfo> CREATOR = new Parcelable.Creator<AppJunkInfo>() {
        public AppJunkInfo createFromParcel(Parcel in) {
            Preconditions.checkNotNullParameter(in, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return new AppJunkInfo(in);
        }

        public AppJunkInfo[] newArray(int i) {
            return new AppJunkInfo[i];
        }
    };


    public String appName = "";   //应用名
    public String packageName = "";  //应用包名

    /**
     * AppJunkInfo 的构造函数
     * @param info AppJunkInfo 的构造函数
     */
    public AppJunkInfo(AppJunkInfo info) {
        // The superclass constructor rejects a null info before these fields are read.
        super(info);
        //对应用名和包名进行赋值
        this.appName = info.appName;
        this.packageName = info.packageName;
    }

    /**
     * AppJunkInfo 的构造函数
     * @param in
     */
    public AppJunkInfo(Parcel in) {
        // The superclass reads its fields first, matching writeToParcel, where super writes first.
        super(in);
        //判断应用名是否为空，是则为空串
        String name = in.readString();
        // A null string read back becomes "", so appName and packageName never start out null
        // here.
        this.appName = name != null ? name : "";
        //判断应用包名是否为空，是则为空串
        String pkg = in.readString();
        this.packageName = pkg != null ? pkg : "";
    }

    /**
     * AppJunkInfo 的构造函数
     */
    public AppJunkInfo() {
        super();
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
        // Writing super's fields first keeps the layout the Parcel constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeString(this.appName);
        dest.writeString(this.packageName);
    }



    /**
     * getAppName
     * @return String
     */
    public final String getAppName() {
        return this.appName;
    }

    /**
     * setAppName
     * @param name
     */
    public final void setAppName(String name) {
        // The setters reject null, keeping the name fields non-null when set through them.
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.appName = name;
    }


    /**
     * getPackageName
     * @return String
     */
    public final String getPackageName(){
        return this.packageName;
    }

    /**
     * setPackageName
     * @param pkg
     */
    public final void setPackageName(String pkg) {
        Preconditions.checkNotNullParameter(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = pkg;
    }
}
