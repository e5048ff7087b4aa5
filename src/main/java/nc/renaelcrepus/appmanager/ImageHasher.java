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
    public final long computeHash(Bitmap bitmap, int i) {
        if (bitmap == null) {
            return -1L;
        }
        double[][] dArr = new double[64][];
        for (int i2 = 0; i2 < 64; i2++) {
            dArr[i2] = new double[64];
        }
        for (double[] dArr2 : dArr) {
            for (int i3 = 0; i3 < dArr2.length; i3++) {
                dArr2[i3] = 0.0d;
            }
        }
        int width = bitmap.getWidth();
        for (int i4 = 0; i4 < width; i4++) {
            int height = bitmap.getHeight();
            for (int i5 = 0; i5 < height; i5++) {
                int[] iArr = new int[3];
                int pixel = bitmap.getPixel(i4, i5);
                Preconditions.checkNotNull(iArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
                iArr[0] = Color.red(pixel);
                iArr[1] = Color.green(pixel);
                iArr[2] = Color.blue(pixel);
                dArr[i4][i5] = iArr[i];
            }
        }
        ImageUtils imageUtils = ImageUtils.INSTANCE;
        double[][] multiply = imageUtils.multiply(imageUtils.multiply(DCT_MATRIX, dArr, 64), DCT_MATRIX_TRANSPOSED, 64);
        double d = 0.0d;
        for (int i6 = 0; i6 < 8; i6++) {
            for (int i7 = 0; i7 < 8; i7++) {
                if (i6 != 0 || i7 != 0) {
                    d += multiply[i6][i7];
                }
            }
        }
        double d2 = d / 63;
        long j = 0;
        for (int i8 = 0; i8 < 8; i8++) {
            int i9 = 0;
            while (i9 < 8) {
                j = (j << 1) + (multiply[i8][i9] > d2 ? (byte) 1 : (byte) 0);
                i9++;
            }
        }
        return j;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ImageHasher();
        // Orthonormal 64x64 DCT-II basis and its transpose
        double[][] dArr = new double[64][];
        for (int i = 0; i < 64; i++) {
            dArr[i] = new double[64];
        }
        DCT_MATRIX = dArr;
        for (int i2 = 0; i2 < 64; i2++) {
            DCT_MATRIX[0][i2] = 1.0d / Math.sqrt(64);
        }
        for (int i3 = 1; i3 < 64; i3++) {
            for (int i4 = 0; i4 < 64; i4++) {
                DCT_MATRIX[i3][i4] = Math.sqrt(0.03125d) * Math.cos(((i4 + 0.5d) * (i3 * 3.141592653589793d)) / 64);
            }
        }
        double[][] dArr2 = new double[64][];
        for (int i5 = 0; i5 < 64; i5++) {
            dArr2[i5] = new double[64];
        }
        DCT_MATRIX_TRANSPOSED = dArr2;
        for (int i6 = 0; i6 < 64; i6++) {
            for (int i7 = 0; i7 < 64; i7++) {
                DCT_MATRIX_TRANSPOSED[i6][i7] = DCT_MATRIX[i7][i6];
            }
        }
    }
}
