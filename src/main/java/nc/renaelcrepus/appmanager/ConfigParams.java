/*
 * Builds one config entry from a map parsed from JSON, holding a priority, a title and an optional
 * list of items that is wrapped in a ResultList.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;
import java.util.Map;

public class ConfigParams {

	public String title;
	public int priority;
	public ResultList items;

	public ConfigParams(Map<String, ?> configParamsMapFromJson) {
		priority = DimenUtils.getInt(configParamsMapFromJson, -1, StringDecoder.decode(new byte[] {},new byte[] {}));
		title = DimenUtils.getString(configParamsMapFromJson, null, StringDecoder.decode(new byte[] {},new byte[] {}));
		List result = DimenUtils.getList(configParamsMapFromJson, null, StringDecoder.decode(new byte[] {},new byte[] {}));
		// A null or empty list leaves items null, so code reading items must handle null.
		if (null!=result&&result.size()>0) {
			items = new ResultList(result);
		}
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder().append(StringDecoder.decode(new byte[] {},new byte[] {} )).append(priority)//
				.append(StringDecoder.decode(new byte[] {},new byte[] {} )).append(title)//
				.append(StringDecoder.decode(new byte[] {},new byte[] {} )).append(items);
		// The three labelled fields are joined in one builder, and the builder is passed to
		// BuilderDecoder to produce the returned text.
		return BuilderDecoder.decode(new byte[] { -14, 93 },new byte[] { -46, 32 }, builder);
	}
}
