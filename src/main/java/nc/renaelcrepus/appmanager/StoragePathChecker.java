/*
 * Decides whether a file lies under the public DCIM or Pictures directory by comparing lower-cased
 * paths as prefixes. Both directory paths are read once in the static initializer, so
 * isInMediaDirectory only lower-cases and compares strings. The DCIM test runs first, and a match
 * there returns true without checking Pictures.
 */
package nc.renaelcrepus.appmanager;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.io.File;

public final class StoragePathChecker {
	public static final StoragePathChecker INSTANCE;
	
	public static final String dcimPath;
	public static final String picturesPath;
	
	public static final String[] skipDirs;
	
	public static final String marker1;
	public static final String marker2;
	public static final String marker3;
	
	
	@SuppressLint("DefaultLocale")
	public final boolean isInMediaDirectory(File file) {
		try {
			String path = file.getPath();
			Preconditions.requireNonNull(path,
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			// toLowerCase here uses the device's default locale.
			String lowerCase = path.toLowerCase();
			Preconditions.requireNonNull(lowerCase,
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			String dcim = dcimPath;
			Preconditions.requireNonNull(dcim,
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			String lowerCase2 = dcim.toLowerCase();
			Preconditions.requireNonNull(lowerCase2,
					StringDecoder.decode(new byte[] {}, new byte[] {}));
			// Both sides are lower-cased before the comparison, so a path that differs from the
			// directory only in letter case still matches.
			if (!StringUtils.startsWith(lowerCase, lowerCase2, false, 2)) {
				String path2 = file.getPath();
				Preconditions.requireNonNull(path2,
						StringDecoder.decode(new byte[] {}, new byte[] {}));
				String lowerCase3 = path2.toLowerCase();
				Preconditions.requireNonNull(lowerCase3,
						StringDecoder.decode(new byte[] {}, new byte[] {}));
				String pictures = picturesPath;
				Preconditions.requireNonNull(pictures,
						StringDecoder.decode(new byte[] {}, new byte[] {}));
				String lowerCase4 = pictures.toLowerCase();
				Preconditions.requireNonNull(lowerCase4,
						StringDecoder.decode(new byte[] {}, new byte[] {}));
				if (!StringUtils.startsWith(lowerCase3, lowerCase4, false, 2)) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			// Any exception, such as a NullPointerException from a null file, gives false instead
			// of propagating.
			return false;
		}
	}
	
	
	static {
		StringDecoder.decode(new byte[] {}, new byte[] {});
		marker1 = StringDecoder.decode(new byte[] {}, new byte[] {});
		marker2 = StringDecoder.decode(new byte[] {}, new byte[] {});
		marker3 = StringDecoder.decode(new byte[] {}, new byte[] {});
		INSTANCE = new StoragePathChecker();
		// Resolved once when the class loads, so later calls compare against the paths as they
		// were at that time.
		dcimPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath();
		picturesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
		skipDirs = new String[] {};
	}
}
