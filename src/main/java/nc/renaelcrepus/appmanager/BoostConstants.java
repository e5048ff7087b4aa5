/*
 * Sets up shared constants once, when the class is first used: eight string keys, a preferences
 * name, a store fetched by a decoded name, and a random-value provider over six decoded entries. A
 * label is then taken from that provider. All values come from StringDecoder calls that run in
 * source order inside the static block.
 */
package nc.renaelcrepus.appmanager;

import java.util.ArrayList;

/**
 * Has only static members, and all of them are assigned in the static block below, so nothing here
 * needs an instance.
 */
public final class BoostConstants {
  public static final String PREFS_NAME;

  public static final String FIRST_KEY;

  public static final String SECOND_KEY;

  public static final String THIRD_KEY;

  public static final String FOURTH_KEY;

  public static final String FIFTH_KEY;

  public static final String SIXTH_KEY;

  public static final String SEVENTH_KEY;

  public static final String EIGHTH_KEY;

  /**
   * Obtained through KeyValueStore.factory.lookup with a decoded name; the lookup runs once,
   * during class initialization.
   */
  public static final KeyValueStore REGISTRY;

  /**
   * Wraps an ItemSource whose getItems builds a new list of six decoded entries on every call, and
   * whose getName returns a decoded string.
   */
  public static final RandomValueProvider STEP_CATALOG;

  public static final String LABEL;

  static {
    // These calls run in sequence at class load, and some of their results are not stored; the
    // order of assignments below matches the field order above.
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    FIRST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    SECOND_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    THIRD_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    FOURTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    FIFTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    SIXTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    SEVENTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    EIGHTH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    // The lookup depends on KeyValueStore being usable at the moment BoostConstants first loads,
    // so any failure there surfaces as a class initialization error.
    REGISTRY = KeyValueStore.factory.lookup(StringDecoder.decode(new byte[]{}, new byte[]{}));
    STEP_CATALOG = new RandomValueProvider(new ItemSource() {
      @Override
      public ArrayList<String> getItems() {
        // A fresh ArrayList is returned each time, so a caller that changes the list does not
        // affect later calls.
        ArrayList<String> items = new ArrayList<>();
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        items.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return items;
      }

      @Override
      public String getName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
      }
    });
    // LABEL must stay after the assignment of STEP_CATALOG because it reads from it. It is
    // resolved only once, so every reader sees the same value for the life of the class.
    LABEL = STEP_CATALOG.resolveValue();
  }
}
