/*
 * Alert that passes a fixed set of decoded text to its parent and holds a list position that can
 * be forced to 0.
 */
package nc.renaelcrepus.appmanager;

public final class PhoneBoostAlert extends PackageAlert {
   public int position;

   public PhoneBoostAlert() {
      // Mask 1 has bit 0 set, so the default alert always gets position 0.
      this(0, 1);
   }

   public PhoneBoostAlert(int position, int defaults) {
      super(StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}), null);
      // Bit 0 of the defaults mask replaces the given position with 0.
      int value = (defaults & 1) != 0 ? 0 : position;
      this.position = value;
   }
}
