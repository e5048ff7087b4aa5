/*
 * Splits a stat file's content into fields on a decoded separator. fromPid opens that file for a
 * given pid. getProcessName takes the second field and removes two decoded substrings from it.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.Locale;

public final class Stat extends ProcFile {
  public final String[] fields;

  public Stat(String path) throws IOException {
    super(path);
    fields = this.content.split(decode(new byte[]{}, new byte[]{}));
  }

  public static Stat fromPid(int pid) throws IOException {
    return new Stat(String.format(Locale.ENGLISH, decode(new byte[]{},
        new byte[]{}), pid));
  }

  /**
   * Throws if the content split into fewer than two fields.
   */
  public String getProcessName() {
    return fields[1].replace(decode(new byte[]{}, new byte[]{}), "")
        .replace(decode(new byte[]{}, new byte[]{}), "");
  }

  /**
   * The order here (path, content, then fields) must match the superclass Parcel read followed by
   * the private constructor's array read.
   */
  @Override public void writeToParcel(Parcel dest, int ignored) {
    dest.writeString(getAbsolutePath());
    dest.writeString(content);
    dest.writeStringArray(fields);
  }

  private Stat(Parcel in) {
    super(in);
    this.fields = in.createStringArray();
  }

  public static final Parcelable.Creator<Stat> CREATOR = new Parcelable.Creator<Stat>() {
    @Override public Stat createFromParcel(Parcel source) {
      return new Stat(source);
    }

    @Override public Stat[] newArray(int size) {
      return new Stat[size];
    }
  };
}
