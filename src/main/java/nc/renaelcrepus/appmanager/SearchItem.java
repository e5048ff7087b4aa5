/*
 * Holds one search result as five non-null values, with value equality, a matching hash and a text
 * form built from all five fields.
 */
package nc.renaelcrepus.appmanager;

public final class SearchItem {

    public final String name;

    public final CharSequence title;

    public final CharSequence summary;

    public final String path;

    public final String uri;

    public SearchItem(final String name, final CharSequence title,
               final CharSequence summary, final String path,
               final String uri) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(summary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.title = title;
        this.summary = summary;
        this.path = path;
        this.uri = uri;
    }

    /**
     * 比较两个SearchItem是否相等。
     * 基于所有字段进行比较。
     */
    @Override
    public boolean equals(final Object other) {
        // The same reference returns true at once; anything that is not a SearchItem, including
        // null, is unequal.
        if (this == other) return true;
        if (!(other instanceof SearchItem)) return false;
        SearchItem o = (SearchItem) other;
        if (!Preconditions.areEqual(name, o.name)) return false;
        if (!Preconditions.areEqual(title, o.title)) return false;
        if (!Preconditions.areEqual(summary, o.summary)) return false;
        if (!Preconditions.areEqual(path, o.path)) return false;
        return Preconditions.areEqual(uri, o.uri);
    }

    /**
     * 计算hashCode，基于所有字段。
     * 与equals方法保持一致性。
     */
    @Override
    public int hashCode() {
        // Folds the field hashes in declaration order with multiplier 31. For example, hashes 1,
        // 2, 3 for name, title and summary give 31, then (2+31)*31 = 1023, then (3+1023)*31 =
        // 31806, before path and uri are mixed in. Overflow wraps silently.
        int result = name.hashCode() * 31;
        result = (title.hashCode() + result) * 31;
        result = (summary.hashCode() + result) * 31;
        result = HashUtils.combine(path, result, 31);
        return uri.hashCode() + result;
    }

    /**
     * 生成格式化的描述字符串。
     * 显示所有字段的值。
     */
    @Override
    public String toString() {
        // Fields appear in the order name, title, summary, path, uri, each preceded by a decoded
        // piece, and the text ends with a closing parenthesis.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.title + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.summary + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.uri + ")";
    }
}
