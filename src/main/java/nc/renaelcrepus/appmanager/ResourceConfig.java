/*
 * Builds a configuration from a map: an int type (-1 when absent) and a SparseArray of
 * RemoteConfig2 objects, each built from one map in a list and keyed by its maxAttempts. toString
 * prints both fields.
 */
package nc.renaelcrepus.appmanager;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class ResourceConfig {
	public int type = -1;
	public SparseArray<RemoteConfig2> items;
	
	public ResourceConfig(Map<String, ?> map) {
		this.type = DimenUtils.getInt(map, -1, 
				StringDecoder.decode(new byte[]{}, new byte[]{}));
		SparseArray<RemoteConfig2> sparseArray = new SparseArray<>();
		List list = DimenUtils.getList( 
				map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// When the map has no list, items stays null rather than empty, so readers must check it.
		if (list != null) {
			// Each list element must be a Map; any other element throws ClassCastException here.
			for (Map map2 : (List<Map>) list) {
				RemoteConfig2 remoteConfig2 = new RemoteConfig2(map2);
				// Two entries with the same maxAttempts collide, and the later one replaces the
				// earlier.
				sparseArray.put(remoteConfig2.maxAttempts, remoteConfig2);
			}
			this.items = sparseArray;
		}
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.type);
		sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
		sb.append(this.items);
		return HashUtils.finishToString( new byte[]{
				-101, 53
		}, new byte[]{
				-69, 72
		}, sb);
	}
}
