/*
 * Turns a byte count into a short readable size string. The value is divided by 1024 at most five
 * times, once for each time it still exceeds 900, and each step replaces the unit label. The
 * number is then printed with a precision that depends on its size and joined to the unit, with or
 * without a space. formatDefault is a static entry point that takes an extra bit mask.
 */
package nc.renaelcrepus.appmanager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class ByteSizeFormatter {
   public static final ByteSizeFormatter INSTANCE = new ByteSizeFormatter();

   /**
    * If the bit with value 2 is set in mask, the spaced form is used whatever withSpace says. For
    * example, mask 2 with withSpace false still gives the spaced text.
    */
   public static String formatDefault(ByteSizeFormatter formatter, long bytes, boolean withSpace, int mask) {
      boolean useSpace = withSpace;
      if ((mask & 2) != 0) {
         useSpace = true;
      }

      return formatter.format(bytes, useSpace);
   }

   public final String format(long bytes, boolean withSpace) {
      String unit = StringDecoder.decode(new byte[]{}, new byte[]{});
      // The threshold is 900 rather than 1024, so 1000 bytes becomes about 0.98 of the next unit.
      // Trace for 2,000,000: 1,953.125, then 1.907, and the loop stops with the label from the
      // second step.
      float size = (float)bytes;
      // step up one unit while the value is above 900
      if (size > 900.0F) {
         unit = StringDecoder.decode(new byte[]{}, new byte[]{});
         size /= 1024.0F;
      }

      if (size > 900.0F) {
         unit = StringDecoder.decode(new byte[]{}, new byte[]{});
         size /= 1024.0F;
      }

      if (size > 900.0F) {
         unit = StringDecoder.decode(new byte[]{}, new byte[]{});
         size /= 1024.0F;
      }

      if (size > 900.0F) {
         unit = StringDecoder.decode(new byte[]{}, new byte[]{});
         size /= 1024.0F;
      }

      // After this fifth step nothing is scaled further, so a value still above 900 is printed in
      // this unit as a large whole number.
      if (size > 900.0F) {
         unit = StringDecoder.decode(new byte[]{}, new byte[]{});
         size /= 1024.0F;
      }

      String text;
      // Zero or negative sizes take a fixed text. Values under 10 and under 100 each use their own
      // pattern with HALF_UP rounding and English symbols, so the decimal separator does not
      // follow the device locale.
      if (size <= 0.0F) {
         text = StringDecoder.decode(new byte[]{}, new byte[]{});
      } else if (size < 10.0F) {
         DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
         format.setRoundingMode(RoundingMode.HALF_UP);
         text = format.format((double)size);
         Intrinsics.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else if (size < 100.0F) {
         DecimalFormat format = new DecimalFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), new DecimalFormatSymbols(Locale.ENGLISH));
         format.setRoundingMode(RoundingMode.HALF_UP);
         text = format.format((double)size);
         Intrinsics.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
      } else {
         // Sizes of 100 and above are rounded to a whole number, for example 512.6 becomes "513".
         // NaN is rejected first so that Math.round never sees it.
         if (Float.isNaN(size)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
         }

         text = String.valueOf(Math.round(size));
      }

      return withSpace ? text + " " + unit : Intrinsics.stringPlus(text, unit);
   }
}
