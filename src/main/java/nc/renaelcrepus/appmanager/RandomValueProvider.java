/*
 * Returns a value remembered in a KeyValueStore under the key that the ItemSource gives. On the
 * first call it picks one of the source's items at random and saves it, so later calls return the
 * same choice.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;
import java.util.NoSuchElementException;

public final class RandomValueProvider {
    public final ItemSource keyProvider;
    public final KeyValueStore preferences;

    // Returns the stored value; when none is stored, a random item is picked and saved.
    public final String resolveValue() {
        String value = this.preferences.getString(this.keyProvider.getKey(), "");
        if (value == null)
            value = "";
        // A stored empty string counts as no value, the same as a missing key.
        if (Preconditions.areEqual(value, "")) {
            ArrayList<String> items = this.keyProvider.getItems();
            RandomSource random = RandomSource.Default;
            // An ItemSource with no items makes the first call throw; once a value is saved, the
            // items are not read again.
            if (items.isEmpty())
                throw new NoSuchElementException("Collection is empty.");
            // nextInt(size) yields a value from 0 to size - 1; with 3 items the index is 0, 1 or
            // 2.
            int index = random.nextInt(items.size());
            value = items.get(index);
            this.preferences.putString(this.keyProvider.getKey(), value);
        }
        return value;
    }

    public RandomValueProvider(ItemSource key) {
        Preconditions.checkNotNullParameter(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.keyProvider = key;
        this.preferences = KeyValueStore.factory.getStore(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
