/*
 * CharSequence view over a char array kept without copying. length starts at the array's size and
 * is a public field, so a caller can lower it to expose only a prefix.
 */
package app.json.io;

import text.TextUtils2;

public final class CharArrayBuffer implements CharSequence {
   public final char[] chars;
   public int length;

   public CharArrayBuffer(char[] chars) {
      this.chars = chars;
      this.length = chars.length;
   }

   @Override
   public final char charAt(int index) {
      return this.chars[index];
   }

   @Override
   public final int length() {
      return this.length;
   }

   @Override
   public final CharSequence subSequence(int start, int end) {
      // end is capped at length, so an end past the visible range is trimmed; start is passed on
      // as given.
      end = Math.min(end, this.length());
      return TextUtils2.charsToString(this.chars, start, end);
   }

   @Override
   public final String toString() {
      int end = Math.min(this.length(), this.length());
      return TextUtils2.charsToString(this.chars, 0, end);
   }
}
