/*
 * One parsed control-group line: a numeric hierarchy id, the subsystem text and a path, split on a
 * decoded separator. Parcel support writes and reads the fields in that same order.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class ControlGroup implements Parcelable {
  public final int hierarchyId;
  public final String subsystems;
  public final String path;

  public ControlGroup(String content) {
    // Needs at least three fields. Fewer throw ArrayIndexOutOfBoundsException, and a non-numeric
    // first field throws NumberFormatException; Cgroup catches both and skips the line. Extra
    // fields are ignored.
    final String[] fields = content.split(decode(new byte[]{}, new byte[]{}));
    this.hierarchyId = Integer.parseInt(fields[0]);
    this.subsystems = fields[1];
    this.path = fields[2];
  }

  @Override public int describeContents() {
    return 0;
  }

  @Override public String toString() {
    return String.format(Locale.ENGLISH, decode(new byte[]{},
        new byte[]{}), hierarchyId, subsystems, path);
  }

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(this.hierarchyId);
    dest.writeString(this.subsystems);
    dest.writeString(this.path);
  }

  public ControlGroup(Parcel in) {
    this.hierarchyId = in.readInt();
    this.subsystems = in.readString();
    this.path = in.readString();
  }

  public static final Creator<ControlGroup> CREATOR = new Creator<ControlGroup>() {
    @Override public ControlGroup createFromParcel(Parcel source) {
      return new ControlGroup(source);
    }

    @Override public ControlGroup[] newArray(int size) {
      return new ControlGroup[size];
    }
  };
}
