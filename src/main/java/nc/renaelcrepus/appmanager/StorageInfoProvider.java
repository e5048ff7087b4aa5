/*
 * Chooses a storage statistics source once, at construction: StorageStatsProvider on API 26 and
 * later, PackageSizeProvider below that. Both queries null-check the package name and then forward
 * it to the chosen source.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.os.Build;

import com.oh.clean.data.AppStorageInfo;

public final class StorageInfoProvider implements StorageStatsSource {
	
	public final StorageStatsSource delegate;
	
	@Override
	public boolean supportsPackage(String str) {
		Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return delegate.supportsPackage(str);
	}
	
	@Override
	public AppStorageInfo queryAppStorage(String str) {
		Preconditions.checkParameterNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return delegate.queryAppStorage(str);
	}
	
	public StorageInfoProvider() {
		Context context = CleanApplication.appContext;
		// CleanApplication.appContext must be set before construction, or this check fails.
		Preconditions.checkExpressionNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		this.delegate = Build.VERSION.SDK_INT >= 26 ? new StorageStatsProvider(context) :
				new PackageSizeProvider(context);
	}
}
