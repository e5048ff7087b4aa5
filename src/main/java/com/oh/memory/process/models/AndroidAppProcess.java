/*
 * Builds a process record for a pid and accepts it only as an application process. The inherited
 * command line must match a name pattern, and a file named after the package must exist under a
 * decoded directory. Foreground state and uid come from the control-group entries when a decoded
 * path exists on the device, and from the stat fields and status otherwise. A failed check throws
 * InvalidProcessException. The Parcel constructor and writeToParcel keep the same field order.
 */
package com.oh.memory.process.models;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import android.os.Parcel;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Pattern;

import nc.renaelcrepus.appmanager.ProcessUtils2;

/**
 * Represents an Android application's process running in foreground or background.
 *
 * @see AndroidProcess
 */
public class AndroidAppProcess extends AndroidProcess {
  public final int uid;

  /**
   * Indicates whether this process is running in foreground.
   */
  public final boolean isForeground;

  public AndroidAppProcess(int pid) throws IOException, InvalidProcessException {
    super(pid);

    if (cmdline == null ||
        !processNamePattern.matcher(cmdline).matches() ||
        !new File(decode(new byte[]{}, new byte[]{}), getPackageName()).exists()) {
      throw new InvalidProcessException(pid);
    }

    boolean foreground;
    int uid;

    // cgroupExists is computed once when the class loads, so every instance takes the same branch.
    if (cgroupExists) {
      final Cgroup cgroup = new Cgroup(String.format(Locale.ENGLISH,decode(new byte[]{},
          new byte[]{}), pid));
      final ControlGroup cpuGroup = cgroup.findGroup(decode(new byte[]{}, new byte[]{}));
      final ControlGroup memoryGroup = cgroup.findGroup(decode(new byte[]{}, new byte[]{}));
      // A missing memory group rejects the process. A cpu group whose path lacks the decoded
      // marker is rejected too.
      if (memoryGroup == null) {
        throw new InvalidProcessException(pid);
      }

      if (cpuGroup != null) {
        if (!cpuGroup.path.contains(
            decode(new byte[]{}, new byte[]{}))) {
          throw new InvalidProcessException(pid);
        }
        // Foreground here means the memory group's path does not contain the decoded marker.
        foreground = !memoryGroup.path.contains(
            decode(new byte[]{}, new byte[]{}));
        try {
          // The uid is the second piece of the cpu group's path after splitting, with a decoded
          // substring removed. A missing piece or a non-numeric value falls back to
          // getStatus().getScore().
          uid = Integer.parseInt(
              cpuGroup.path.split(decode(new byte[]{}, new byte[]{}))[1].replace(
                  decode(new byte[]{}, new byte[]{}), ""));
        } catch (Exception e) {
          uid = getStatus().getScore();
        }
        ProcessUtils2.log(decode(new byte[]{}, new byte[]{}),
            cmdline, pid, uid, foreground, cpuGroup.toString(), memoryGroup.toString());
      } else {
        throw new InvalidProcessException(pid);
      }
    } else {
      Stat stat = Stat.fromPid(pid);
      Status status = getStatus();
      // Foreground here means field 40 of the stat line parses to 0. A short line or a non-numeric
      // field throws out of the constructor.
      foreground = Integer.parseInt(stat.fields[40]) == 0;
      uid = status.getScore();
      ProcessUtils2.log(decode(new byte[]{}, new byte[]{}), cmdline, pid,
          uid, foreground);
    }

    this.isForeground = foreground;
    this.uid = uid;
  }

  public static final class InvalidProcessException extends Exception {
    public InvalidProcessException(int pid) {
      super(String.format(Locale.ENGLISH,
          decode(new byte[]{}, new byte[]{}),
          pid));
    }
  }

  /**
   * Reads in the order writeToParcel wrote: the superclass fields, then the foreground byte, then
   * uid. This path runs none of the validation done by the pid constructor.
   */
  public AndroidAppProcess(Parcel in) {
    super(in);
    isForeground = in.readByte() != 0;
    uid = in.readInt();
  }

  /**
   * Returns this process's package name.
   */
  public String getPackageName() {
    // Returns the text before the first decoded separator, or the whole command line when there is
    // none.
    return cmdline.split(decode(new byte[]{}, new byte[]{}))[0];
  }

  private static final boolean cgroupExists = new File(decode(new byte[]{}, new byte[]{})).exists();

  private static final Pattern processNamePattern =
      Pattern.compile(decode(new byte[]{},
          new byte[]{}));

  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(cmdline);
    dest.writeInt(pid);
    dest.writeByte((byte) (isForeground ? 1 : 0));
    dest.writeInt(uid);
  }

  public static final Creator<AndroidAppProcess> CREATOR = new Creator<AndroidAppProcess>() {
    @Override public AndroidAppProcess createFromParcel(Parcel in) {
      return new AndroidAppProcess(in);
    }

    @Override public AndroidAppProcess[] newArray(int size) {
      return new AndroidAppProcess[size];
    }
  };
}
