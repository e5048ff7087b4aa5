package com.oh.image;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import nc.renaelcrepus.appmanager.Preconditions;

/**
 * Various image utilities.
 */
public final class ImageUtils {

  public static final ImageUtils INSTANCE = new ImageUtils();

  public final native double[] nativeMatrixMultiply(double[] a, double[] b, int size);

  public final double[][] multiply(double[][] a, double[][] b, int size) {
    Preconditions.checkNotNull(a, decode(new byte[]{-34}, new byte[]{-97, 123}));
    Preconditions.checkNotNull(b, decode(new byte[]{123}, new byte[]{57, 66}));

    double[] flattenedA = new double[size * size];
    double[] flattenedB = new double[size * size];

    for (int i = 0; i < size; ++i) {
      double[] rowI = a[i];
      System.arraycopy(rowI, 0, flattenedA, i * size, size);
      System.arraycopy(b[i], 0, flattenedB, i * size, size);
    }

    double[] flatResult = nativeMatrixMultiply(flattenedA, flattenedB, size);

    double[][] result = new double[size][];
    for (int i = 0; i < size; ++i) {
      result[i] = new double[size];
    }

    for (int i = 0; i < size; ++i) {
      System.arraycopy(flatResult, i * size, result[i], 0, size);
    }

    return result;
  }
}
