/*
 * Value object for one recycle bin item, pairing its item info with a size, a path and a date
 * added that the BaseModel getters return. The constructor can copy those three values from the
 * info according to a bit mask. equals, hashCode and toString all cover the same four fields. Only
 * size can change after construction.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

public final class RecycleBinEntry extends BaseModel {
	public final RecycleBinItemInfo info;
	public long size;
	public final String path;
	
	public final long dateAdded;
	
	@Override
	public String getPath() {
		return this.path;
	}
	
	@Override
	public long getSize() {
		return this.size;
	}
	
	@Override
	public long getDateAdded() {
		return this.dateAdded;
	}
	
	// bits 2, 4 and 8 of i take the value from the item info instead of the argument
	public RecycleBinEntry(RecycleBinItemInfo recycleBinItemInfo, long j, String str, long j2, int i) {
		super();
		// Example: i = 6 sets bits 2 and 4, so size and path come from the info while the j2
		// argument is kept as dateAdded.
		if ((i & 2) != 0) {
			j = recycleBinItemInfo.size;
		}
		if ((i & 4) != 0) {
			str = recycleBinItemInfo.name;
		}
		if ((i & 8) != 0) {
			j2 = recycleBinItemInfo.time;
		}
		
		Preconditions.checkParameterNotNull(recycleBinItemInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The check runs after the mask is applied, so a null path argument passes when bit 4
		// replaces it with the item's name.
		Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.info = recycleBinItemInfo;
		this.size = j;
		this.path = str;
		this.dateAdded = j2;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (!(obj instanceof RecycleBinEntry)) {
			return false;
		}
		RecycleBinEntry other = (RecycleBinEntry) obj;
		if (!Preconditions.areEqual(this.info, other.info)) {
			return false;
		}
		// size can be changed, and a change alters both equality and hash, so an entry should not
		// be modified while it sits in a hashed collection.
		if (this.size != other.size) {
			return false;
		}
		if (!Preconditions.areEqual(this.path, other.path)) {
			return false;
		}
		return this.dateAdded == other.dateAdded;
	}
	
	@Override
	public int hashCode() {
		// Mixes the same four fields that equals compares, with a factor of 31 at each step, so
		// entries that are equal give matching input.
		return Long.hashCode(this.dateAdded) + ((HashUtils.mixHash( this.path,
				(Long.hashCode(this.size) + (this.info.hashCode() * 31)) * 31, 31)));
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.info);
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.size);
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.path);
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.dateAdded);
		// The closing parenthesis ends the text that the first appended label opens.
		sb.append(')');
		return sb.toString();
	}
}
