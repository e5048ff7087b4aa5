/*
 * Computes a 64-bit hash of one colour channel of a bitmap using a two-dimensional discrete cosine
 * transform. The channel's values are placed in a 64x64 grid, transformed as DCT_MATRIX × pixels ×
 * DCT_MATRIX_TRANSPOSED, and each of the top-left 8x8 low-frequency coefficients becomes one bit
 * by comparison with their mean. The static initializer builds both matrices when the class loads,
 * before computeHash can run.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.oh.image.ImageUtils;

public final class ImageHasher {
    public static final double[][] DCT_MATRIX;
    public static final ImageHasher INSTANCE;
    public static final double[][] DCT_MATRIX_TRANSPOSED;

    /**
     * Builds a 64-bit hash from the low-frequency 8x8 DCT coefficients of one colour channel.
     */
    public final long computeHash(Bitmap bitmap, int channel) {
        // A null bitmap yields -1L instead of throwing.
        if (bitmap == null) {
            return -1L;
        }
        double[][] pixels = new double[64][];
        for (int i = 0; i < 64; i++) {
            pixels[i] = new double[64];
        }
        for (double[] row : pixels) {
            for (int j = 0; j < row.length; j++) {
                row[j] = 0.0d;
            }
        }
        int width = bitmap.getWidth();
        // The bitmap must be at most 64x64: a larger side throws ArrayIndexOutOfBoundsException,
        // and a smaller one leaves the remaining cells 0. channel picks 0 red, 1 green or 2 blue;
        // any other value throws.
        for (int x = 0; x < width; x++) {
            int height = bitmap.getHeight();
            for (int y = 0; y < height; y++) {
                int[] rgb = new int[3];
                int pixel = bitmap.getPixel(x, y);
                Preconditions.checkNotNull(rgb, StringDecoder.decode(new byte[]{}, new byte[]{}));
                rgb[0] = Color.red(pixel);
                rgb[1] = Color.green(pixel);
                rgb[2] = Color.blue(pixel);
                pixels[x][y] = rgb[channel];
            }
        }
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        double[][] dct = imageUtils.multiply(imageUtils.multiply(DCT_MATRIX, pixels, 64), DCT_MATRIX_TRANSPOSED, 64);
        double sum = 0.0d;
        for (int u = 0; u < 8; u++) {
            for (int v = 0; v < 8; v++) {
                // The [0][0] coefficient is the overall brightness term and is left out, so the
                // mean is over the other 63.
                if (u != 0 || v != 0) {
                    sum += dct[u][v];
                }
            }
        }
        double mean = sum / 63;
        long hash = 0;
        for (int u = 0; u < 8; u++) {
            int v = 0;
            while (v < 8) {
                // Bits are filled row by row with [0][0] in the most significant position, and the
                // 64 comparisons fill the long exactly.
                hash = (hash << 1) + (dct[u][v] > mean ? (byte) 1 : (byte) 0);
                v++;
            }
        }
        return hash;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ImageHasher();
        // Orthonormal 64x64 DCT-II basis and its transpose
        double[][] dctBasis = new double[64][];
        for (int i = 0; i < 64; i++) {
            dctBasis[i] = new double[64];
        }
        DCT_MATRIX = dctBasis;
        for (int n = 0; n < 64; n++) {
            // Row 0 uses 1/√64 = 0.125 and the other rows use √(2/64) = √0.03125, which makes the
            // basis orthonormal.
            DCT_MATRIX[0][n] = 1.0d / Math.sqrt(64);
        }
        for (int k = 1; k < 64; k++) {
            for (int n = 0; n < 64; n++) {
                DCT_MATRIX[k][n] = Math.sqrt(0.03125d) * Math.cos(((n + 0.5d) * (k * 3.141592653589793d)) / 64);
            }
        }
        double[][] transposed = new double[64][];
        for (int i = 0; i < 64; i++) {
            transposed[i] = new double[64];
        }
        DCT_MATRIX_TRANSPOSED = transposed;
        for (int row = 0; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                // Transpose, so the second product applies the transform along the other axis.
                DCT_MATRIX_TRANSPOSED[row][col] = DCT_MATRIX[col][row];
            }
        }
    }
}
