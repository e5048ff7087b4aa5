/*
 * Holds process-wide static settings: a tag and a level (101 until changed), which setTagAndLevel
 * replaces together, plus a shared list of strings.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

public final class ConfigHolder {
	public final static ConfigHolder INSTANCE = null;
	public final static ArrayList<String> entries = new ArrayList<String>();
	public static String tag = "";
	public static int level = 101;
	
	public static final void setTagAndLevel(String str, int i) {
		// A null tag is rejected before either field changes, so tag and level stay paired.
		Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
		tag = str;
		level = i;
	}
}
