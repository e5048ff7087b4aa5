package nc.renaelcrepus.appmanager;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

/**
 * Collection helpers of the Kotlin library under obfuscated names: Ԑ = toMutableList,
 * ㅛ = joinToString with Kotlin's default-argument mask as last parameter.
 */
public final class op1 {

    private op1() {
    }

    public static <T> List<T> Ԑ(Collection<? extends T> collection) {
        return CollectionsKt.toMutableList(collection);
    }

    public static <T> String ㅛ(Iterable<? extends T> items, CharSequence separator, CharSequence prefix, CharSequence postfix,
                               int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform, int mask) {
        return CollectionUtils.joinToString(items, separator, prefix, postfix, limit, truncated, transform, mask);
    }
}
