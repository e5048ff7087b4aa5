/*
 * Splits a statm file's content into string fields on a decoded separator and parcels the path,
 * content and fields in that order. The fields stay unparsed strings for callers to interpret.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

public final class Statm extends ProcFile {
  public final String[] fields;

  public Statm(String path) throws IOException {
    super(path);
    this.fields = this.content.split(decode(new byte[]{}, new byte[]{}));
  }

  @Override public void writeToParcel(Parcel dest, int ignored) {
    dest.writeString(getAbsolutePath());
    dest.writeString(content);
    dest.writeStringArray(fields);
  }

  /**
   * Relies on writeToParcel's order: the superclass consumes its part first, then the field array
   * is read.
   */
  private Statm(Parcel in) {
    super(in);
    this.fields = in.createStringArray();
  }

  public static final Parcelable.Creator<Statm> CREATOR = new Parcelable.Creator<Statm>() {
    public Statm createFromParcel(Parcel source) {
      return new Statm(source);
    }

    public Statm[] newArray(int size) {
      return new Statm[size];
    }
  };
}
