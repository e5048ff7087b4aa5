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
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
