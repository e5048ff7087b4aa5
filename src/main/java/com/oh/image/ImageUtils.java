/*
 * Multiplies square matrices given as arrays of rows. It flattens both inputs into row-major
 * arrays, multiplies those, then copies the flat result back into new rows.
 */
package com.oh.image;

import static nc.renaelcrepus.appmanager.StringDecoder.decode;

import nc.renaelcrepus.appmanager.Preconditions;

/**
 * Various image utilities.
 */
public final class ImageUtils {

  public static final ImageUtils INSTANCE = new ImageUtils();

  // Multiplies two flattened size x size matrices (in Java, in place of the native library).
  public final double[] nativeMatrixMultiply(double[] a, double[] b, int size) {
    // The array starts zeroed, which the += accumulation needs. The i-k-j loop order makes the
    // inner loop walk rows of b and result in sequence. For size 2, result[1] is a[0]*b[1] +
    // a[1]*b[3].
    double[] result = new double[size * size];
    for (int i = 0; i < size; ++i) {
      for (int k = 0; k < size; ++k) {
        double aik = a[i * size + k];
        for (int j = 0; j < size; ++j) {
          result[i * size + j] += aik * b[k * size + j];
        }
      }
    }
    return result;
  }

  /**
   * Only the first size rows and size columns of each input are read; a row shorter than size
   * makes arraycopy throw. Returns a new size x size array.
   */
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
