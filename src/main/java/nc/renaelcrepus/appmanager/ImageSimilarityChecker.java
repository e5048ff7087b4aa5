/*
 * Judges whether two files are near-duplicates from metadata alone. They must share a parent
 * directory; then a weighted count of differing bits across their modified, created and accessed
 * timestamps is compared with a threshold. That threshold shrinks as their sizes drift apart and
 * is stricter outside media directories. A 64 by 64 DCT matrix and its transpose are built once at
 * class load as shared static arrays.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;

import java.io.File;

public final class ImageSimilarityChecker {
    public static final ImageSimilarityChecker INSTANCE = new ImageSimilarityChecker();
    public static double[][] dctMatrix;
    public static double[][] dctMatrixTranspose;

    // 64-point orthonormal DCT-II basis and its transpose
    static {
        double[][] matrix = new double[64][];
        for (int i = 0; i < 64; i++) {
            matrix[i] = new double[64];
        }
        dctMatrix = matrix;
        double[][] transpose = new double[64][];
        for (int i = 0; i < 64; i++) {
            transpose[i] = new double[64];
        }
        dctMatrixTranspose = transpose;
        for (int col = 0; col < 64; col++) {
            // Row 0 is the constant term, 1/sqrt(64) = 0.125 in every column.
            dctMatrix[0][col] = 1.0 / Math.sqrt(64.0);
        }
        for (int row = 1; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                // sqrt(0.03125) equals sqrt(2/64), the scale that gives every row after row 0 unit
                // length.
                dctMatrix[row][col] = Math.cos((col + 0.5) * (row * 3.141592653589793) / 64.0) * Math.sqrt(0.03125);
            }
        }
        for (int row = 0; row < 64; row++) {
            for (int col = 0; col < 64; col++) {
                dctMatrixTranspose[row][col] = dctMatrix[col][row];
            }
        }
    }

    public final boolean isSimilar(FileEntry fileEntry1, FileEntry fileEntry2) {
        RuntimeChecks.checkParameterNotNull(fileEntry1, StringCipher.decode(new byte[]{}, new byte[]{}));
        RuntimeChecks.checkParameterNotNull(fileEntry2, StringCipher.decode(new byte[]{}, new byte[]{}));
        // Files in different directories are rejected before any timestamp work.
        if (RuntimeChecks.valuesEqual(new File(fileEntry1.path).getParent(), new File(fileEntry2.path).getParent())) {
            MediaDirChecker mediaDirChecker = MediaDirChecker.INSTANCE;
            boolean inMediaDirectory = false;
            // Only the first file's path decides the media flag. The flag needs the lowercased
            // parent to match the search and MediaDirChecker to accept the file; any exception
            // leaves it false.
            String path = fileEntry1.path;
            RuntimeChecks.checkParameterNotNull(path, StringCipher.decode(new byte[]{}, new byte[]{}));
            if (!TextUtils.isEmpty(path)) {
                try {
                    File file = new File(path);
                    String parent = file.getParent();
                    RuntimeChecks.checkExpressionNotNull(parent, StringCipher.decode(new byte[]{}, new byte[]{}));
                    String lowerParent = parent.toLowerCase();
                    RuntimeChecks.checkExpressionNotNull(lowerParent, StringCipher.decode(new byte[]{}, new byte[]{}));
                    boolean inMediaPath = StringSearch.contains(lowerParent, StringCipher.decode(new byte[]{}, new byte[]{}), false, 2);
                    if (inMediaPath && mediaDirChecker.isInMediaDirectory(file)) {
                        inMediaDirectory = true;
                    }
                } catch (Exception e) {
                    inMediaDirectory = false;
                }
            }
            // Equal sizes give sizeGap 0 and threshold 1.1 × 20 = 22. A size difference of 20
            // gives sizeGap 1 and threshold 20. Larger gaps raise 1.1 to a negative power, driving
            // the threshold toward 0.
            double sizeGap = (Math.abs(fileEntry1.size - fileEntry2.size) * 1.5d) / 30;
            double threshold = Math.pow(1.1d, 1 - sizeGap) * 20;
            if (!inMediaDirectory) {
                // Outside media directories the threshold drops by a third, e.g. 22 becomes about
                // 14.67.
                threshold /= 1.5d;
            }
            if (!fileEntry1.hasMissingTimes() && !fileEntry2.hasMissingTimes()) {
                // The weights sum to 1000, so both sides are scaled by 1000. With threshold 22, a
                // 30-bit modified-time difference alone gives 17610 < 22000 and passes.
                if ((hammingDistance(fileEntry1.modifiedTime, fileEntry2.modifiedTime) * 587) + (hammingDistance(fileEntry1.createdTime, fileEntry2.createdTime) * 299) + (hammingDistance(fileEntry1.accessedTime, fileEntry2.accessedTime) * 114) < threshold * 1000) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    public final int hammingDistance(long first, long second) {
        // Each diff &= diff - 1 clears the lowest set bit, so the loop runs once per differing
        // bit; 0b1011 versus 0b0001 XOR to 0b1010 and return 2.
        long diff = first ^ second;
        int count = 0;
        while (diff != 0) {
            count++;
            diff &= diff - 1;
        }
        return count;
    }
}
