/*
 * Builds a content URI for a file through the app's file provider, using an authority made of the
 * package name followed by a decoded suffix.
 */
package com.oh.device.support;

import android.net.Uri;

import java.io.File;

import nc.renaelcrepus.appmanager.BaseFileProvider;
import nc.renaelcrepus.appmanager.CleanApplication;
import nc.renaelcrepus.appmanager.StringDecoder;

public class AppFileProvider extends BaseFileProvider {

  public static Uri uriFor(File file) {
    return forAuthority(
        CleanApplication.appContext,
            CleanApplication.appContext.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}))
        .getUriForFile(file);
  }
}
