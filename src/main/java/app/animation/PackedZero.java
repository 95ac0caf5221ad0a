package app.animation;

public abstract class PackedZero {
   /**
    * Integer.MIN_VALUE in both halves, 0x8000000080000000. SlideInOutNode uses it to mark that no
    * size is recorded.
    */
   public static final long ZERO;

   static {
      long value = Integer.MIN_VALUE;
      // The same value is packed into the high and low 32 bits.
      ZERO = value & 4294967295L | value << 32;
   }
}
