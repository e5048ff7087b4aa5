/*
 * Holds a process id and its command line. The command line is read from a pid-formatted file; if
 * that read fails or yields empty text, it is taken from the process's stat record instead. A pid
 * for which both sources fail throws IOException. Instances cross process boundaries as Parcels.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Locale;

/**
 * Represents a process.
 */
public class AndroidProcess implements Parcelable {
  public final String cmdline;
  public final int pid;

  public AndroidProcess(int pid) throws IOException {
    this.pid = pid;
    String cmdline = null;
    try {
      cmdline = ProcFile.read(String.format(Locale.ENGLISH, decode(new byte[]{}, new byte[]{}), pid))
          .trim();
    } catch (IOException e) {
      // Falls back to Stat below.
    }
    // Reached both after a failed read and after a read that trimmed to empty text.
    if (TextUtils.isEmpty(cmdline)) {
      try {
        cmdline = Stat.fromPid(pid).getProcessName();
      } catch (Exception e) {
        throw new IOException(
            String.format(Locale.ENGLISH, decode(new byte[]{}, new byte[]{}), pid));
      }
    }

    this.cmdline = cmdline;
  }

  /**
   * Reads a new Status on each call; nothing is cached.
   */
  public Status getStatus() throws IOException {
    return new Status(String.format(Locale.ENGLISH, decode(new byte[]{}, new byte[]{}), pid));
  }

  /**
   * Must read cmdline and then pid, matching the order used by writeToParcel.
   */
  public AndroidProcess(Parcel in) {
    cmdline = in.readString();
    pid = in.readInt();
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(cmdline);
    dest.writeInt(pid);
  }

  public static final Creator<AndroidProcess> CREATOR = new Creator<AndroidProcess>() {
    @Override public AndroidProcess createFromParcel(Parcel in) {
      return new AndroidProcess(in);
    }

    @Override public AndroidProcess[] newArray(int size) {
      return new AndroidProcess[size];
    }
  };
}
