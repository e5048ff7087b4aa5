/*
 * Callback that turns a ValuePair of two strings into one string: the formatted first value, a
 * hyphen, then the formatted second value. Parts that format to "a" and "b" give "a-b".
 */
package nc.renaelcrepus.appmanager;

public final class PairFormatter extends BaseLambda implements Callback {
   public static final PairFormatter INSTANCE = new PairFormatter();

   public PairFormatter() {
      super(1);
   }

   @Override
   public Object invoke(Object o) {
      ValuePair it = (ValuePair) o;
      Preconditions.checkNotNull(it, StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringBuilder builder = new StringBuilder();
      String first = (String) it.first;
      // A null part throws NullPointerException instead of producing a partial string.
      if (first == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      StringBuilder withFirst = builder.append(StringUtils.format(first).toString()).append('-');
      String second = (String) it.second;
      if (second == null) {
         throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
      }
      return withFirst.append(StringUtils.format(second).toString()).toString();
   }
}
