package nc.renaelcrepus.appmanager;

import com.oh.app.R;

public final class PhoneBoostResultItem extends BaseSizeItem {
    public final long timestamp;

    public PhoneBoostResultItem(long timestamp) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), DimenUtils.getString(R.string.phone_boost_title), DimenUtils.getString(R.string.phone_boost_result_content_desc), false, 8);
        this.timestamp = timestamp;
    }
}
