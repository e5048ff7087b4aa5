/*
 * Holds a path and the file's full text, read eagerly by the constructor, and can travel in a
 * Parcel as those two strings in the same order.
 */
package com.oh.memory.process.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;

/**
 * A file under /proc, read once when the object is made.
 */
public class ProcFile extends File implements Parcelable {
  public final String content;

  protected ProcFile(String path) throws IOException {
    super(path);
    content = read(path);
  }

  protected ProcFile(Parcel in) {
    super(in.readString());
    content = in.readString();
  }

  /**
   * Returns the whole text of the file at the path.
   */
  public static String read(String path) throws IOException {
    StringBuilder text = new StringBuilder();
    // Reads 1024 chars at a time until read returns -1. The reader is closed by
    // try-with-resources, and any IOException goes to the caller.
    try (Reader reader = new FileReader(path)) {
      char[] buffer = new char[1024];
      int count;
      while ((count = reader.read(buffer)) != -1) {
        text.append(buffer, 0, count);
      }
    }
    return text.toString();
  }

  @Override public int describeContents() {
    return 0;
  }

  /**
   * The order, path then content, must match the Parcel constructor, which reads them back in that
   * order.
   */
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(getAbsolutePath());
    dest.writeString(content);
  }
}
