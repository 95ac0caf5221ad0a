/*
 * BringIntoViewSpec that lines up the point at fraction snapSpec.second of an item's size with
 * fraction snapSpec.first of the layout, and returns how far to scroll to get there.
 */
package app.badge2;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import app.geometry2.FloatPair;

public final class ScrollSnapFlingLogic implements BringIntoViewSpec {
   public final FloatPair snapSpec;

   public ScrollSnapFlingLogic(FloatPair snapSpec) {
      this.snapSpec = snapSpec;
   }

   @Override
   public final float calculateScrollDistance(float offset, float itemSize, float layoutSize) {
      int fits;
      if (itemSize <= layoutSize) {
         fits = 1;
      } else {
         fits = 0;
      }

      FloatPair snapSpec = this.snapSpec;
      // For example, with first 0.5, second 0.5, layout 1000 and item 200, position is 500 - 100 =
      // 400, so an item at offset 600 scrolls by 200.
      float position = snapSpec.first * layoutSize - snapSpec.second * itemSize;
      // Keep the item fully inside the layout when it would overflow the end.
      if (fits != 0 && layoutSize - position < itemSize) {
         position = layoutSize - itemSize;
      }

      return offset - position;
   }
}
