package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;

/**
 * A process's status file: one "Name:\tvalue" line per field.
 */
public final class Status extends ProcFile {

  public Status(String path) throws IOException {
    super(path);
  }

  private Status(Parcel in) {
    super(in);
  }

  /**
   * Returns the process's real user id (first value of the Uid line), or -1 when it can't be read.
   */
  public int getScore() {
    for (String line : content.split("\n")) {
      if (line.startsWith("Uid:")) {
        try {
          return Integer.parseInt(line.substring(4).trim().split("\\s+")[0]);
        } catch (NumberFormatException e) {
          return -1;
        }
      }
    }
    return -1;
  }

  public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
    @Override public Status createFromParcel(Parcel source) {
      return new Status(source);
    }

    @Override public Status[] newArray(int size) {
      return new Status[size];
    }
  };
}
