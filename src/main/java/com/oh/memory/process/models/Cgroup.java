/*
 * Parses a process's control-group file line by line into ControlGroup entries, dropping lines
 * that fail to parse. It can then find the first entry that lists a given subsystem. As a
 * ProcFile, it is also Parcelable.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;

public final class Cgroup extends ProcFile {
  public final ArrayList<ControlGroup> groups;

  public Cgroup(String path) throws IOException {
    super(path);
    final String[] lines = this.content.split("\n");
    this.groups = new ArrayList<>();
    for (String line : lines) {
      try {
        this.groups.add(new ControlGroup(line));
      } catch (Exception ignored) {
        // Ignored.
      }
    }
  }

  /**
   * Each entry's subsystems text is split on a decoded separator, and the pieces are compared
   * exactly. The first match in file order wins, and null means no entry matched.
   */
  public ControlGroup findGroup(String subsystem) {
    for (ControlGroup group : groups) {
      for (String subsys : group.subsystems.split(decode(new byte[]{-114},
          new byte[]{-94, -66}))) {
        if (subsys.equals(subsystem)) {
          return group;
        }
      }
    }
    return null;
  }

  /**
   * Writes the path and content first, then the group list. The private constructor passes the
   * Parcel to the superclass before it reads the list.
   */
  @Override public void writeToParcel(Parcel dest, int ignored) {
    dest.writeString(getAbsolutePath());
    dest.writeString(content);
    dest.writeTypedList(groups);
  }

  private Cgroup(Parcel in) {
    super(in);
    groups = in.createTypedArrayList(ControlGroup.CREATOR);
  }

  public static final Parcelable.Creator<Cgroup> CREATOR = new Parcelable.Creator<Cgroup>() {
    public Cgroup createFromParcel(Parcel source) {
      return new Cgroup(source);
    }

    public Cgroup[] newArray(int size) {
      return new Cgroup[size];
    }
  };
}
