/*
 * Keeps items keyed by their id, together with a separate map of scores, and picks the
 * highest-scoring item that is willing to show. addItem fills items and setScores replaces the
 * whole score map. pickBest reads both: it keeps only ids that have a score, sorts them by
 * descending score with compareScores and returns the first item whose shouldShow is true. Scores
 * and items are supplied independently, so an id only competes once both maps hold it.
 */
package nc.renaelcrepus.appmanager;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class RankedItemStore<T extends Executable> {

    public final String tag;

    @NonNull
    public final String name;

    public final HashMap<String, Double> scores;

    /**
     * Keyed by getId(); adding a second item with the same id replaces the first.
     */
    public final HashMap<String, T> items;

    public final T pickBest() {
        HashMap<String, Double> hashMap = this.scores;
        Preconditions.checkNotNull(hashMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Copying the key set lets the filter below remove entries without touching the items map.
        ArrayList<String> arrayList = new ArrayList<>(this.items.keySet());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(this.name);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(hashMap.size());
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(hashMap);
        stringBuilder.toString();
        // Keep only candidates that have a score
        Iterator<String> it = arrayList.iterator();
        Preconditions.checkExpressionValueIsNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (it.hasNext()) {
            if (!hashMap.containsKey(it.next())) {
                it.remove();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        arrayList.size();
        DimenUtils.sort(arrayList,
                (left, right) -> RankedItemStore.compareScores(hashMap, left, right));
        // Stays null when no scored item exists or none passes shouldShow; for example, with
        // scores {a:5.0, b:2.0} and a hidden, b is returned.
        T best = null;
        for (String key : arrayList) {
            T candidate = this.items.get(key);
            if (candidate != null && candidate.shouldShow()) {
                best = candidate;
                break;
            }
        }
        return best;
    }

    public RankedItemStore(@NonNull String name) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = name;
        this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.scores = new HashMap<>();
        this.items = new HashMap<>();
    }

    // Orders keys by descending score; missing scores count as 0
    public static final int compareScores(HashMap hashMap, String first, String second) {
        Preconditions.checkNotNull(hashMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Double firstScore = (Double) hashMap.get(first);
        double firstValue = firstScore == null ? 0.0 : firstScore.doubleValue();
        Double secondScore = (Double) hashMap.get(second);
        // Arguments are swapped so larger scores sort first: with first scored 2.0 and second 5.0
        // the result is Double.compare(5.0, 2.0) = 1, placing first after second.
        return Double.compare(secondScore != null ? secondScore.doubleValue() : 0.0, firstValue);
    }

    public final void setScores(@NonNull HashMap<String, Double> hashMap) {
        Preconditions.checkNotNull(hashMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(this.name);
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringBuilder.append(hashMap);
        stringBuilder.toString();
        // Clearing first makes the new map a full replacement, so ids absent from it lose their
        // score and drop out of pickBest.
        this.scores.clear();
        this.scores.putAll(hashMap);
    }

    public final void addItem(@NonNull T item) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String id = item.getId();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.items.put(id, item);
    }
}
