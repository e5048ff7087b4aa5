/*
 * Phone boost result entry: a BaseSizeItem set up with the phone boost title and result
 * description strings, which also keeps the given size.
 */
package nc.renaelcrepus.appmanager;

import com.oh.app.R;

public final class PhoneBoostResultItem extends BaseSizeItem {
    public final long size;

    public PhoneBoostResultItem(long size) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), DimenUtils.getString(R.string.phone_boost_title), DimenUtils.getString(R.string.phone_boost_result_content_desc), false, 8);
        this.size = size;
    }
}
