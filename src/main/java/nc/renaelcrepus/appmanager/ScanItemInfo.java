/*
 * Mutable record of one scanned item: name, size in bytes, type, modified time and three ids. The
 * type and ids start at -1, and isIncomplete treats -1 in any id as unset. toString builds a
 * bracketed summary of type, size, time and name, leaving the ids out.
 */
package nc.renaelcrepus.appmanager;

public final class ScanItemInfo {
   public String name = "";
   public long sizeBytes;
   /**
    * -1 is the initial value until a real type is assigned.
    */
   public int type = -1;
   public long itemId = -1L;
   public long modifiedTime;
   public long groupId = -1L;
   public long parentId = -1L;

   @Override
   public String toString() {
      // The labels and values are joined in the order type, size, modified time, name, with a
      // space after each number and a closing bracket at the end.
      String result = StringDecoder.decode(new byte[]{}, new byte[]{})
          + StringDecoder.decode(new byte[]{}, new byte[]{})
          + this.type + ' '
          + StringDecoder.decode(new byte[]{}, new byte[]{})
          + this.sizeBytes + ' '
          + StringDecoder.decode(new byte[]{}, new byte[]{})
          + this.modifiedTime + ' '
          + StringDecoder.decode(new byte[]{}, new byte[]{})
          + this.name + ']';
      Preconditions.checkNotNullExpressionValue(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return result;
   }

   // True when any of the ids is still unset (-1)
   public final boolean isIncomplete() {
      // The non-short-circuit | evaluates all three comparisons. For booleans this gives the same
      // result as ||.
      return itemId == -1L | groupId == -1L | parentId == -1L;
   }
}
