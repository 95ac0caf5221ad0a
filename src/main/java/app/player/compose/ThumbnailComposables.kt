/*
 * Draws a row of thumbnails and a time bar that uses it. showThumbnails builds one row node and,
 * for each UiThumbnail, a bordered box that is either empty or holds a cached painter of its
 * bitmap. showTimeBar passes ContentLambda(0), which calls showThumbnails, as TimeBar's content.
 * Both derive a dirty value from the change bits, call K with it, and store an update lambda on
 * the scope from r() when it is not null.
 */
package app.player.compose

import android.graphics.Bitmap
import androidx.compose.foundation.layout.FillElement
import app.colors.SelectedBorderColor
import app.player.model.EmptyThumbnail
import app.player.model.ImageThumbnail
import app.player.model.UiThumbnail
import app.player.compose.TimeBar
import app.player3.UiPlayerTimeBarInfo
import com.google.android.gms.internal.measurement.B1_2

object ThumbnailComposables {
  /**
   * Selected images get 195 by 110 and all others 177 by 100, so selection adds 18 to width and 10
   * to height.
   */
  val selectedWidth: Float

  val selectedHeight: Float

  val unselectedWidth: Float

  val unselectedHeight: Float

  init {
    selectedWidth = 195.0f
    selectedHeight = 110.0f
    unselectedWidth = 177.0f
    unselectedHeight = 100.0f
  }

  fun showThumbnails(
    changed: Int,
    composer: c0.n,
    uiThumbnails: List<UiThumbnail>,
    modifier: o0.p_2
  ) {
    val contentScale = L0.i_2.b
    composer.V(1848367199)
    var dirty: Int
    // A set bit under 0x6 or 0x30 keeps that part of changed; otherwise i adds 4 or 2 and g adds
    // 32 or 16. With changed = 0 and both false, dirty is 18 and 18 and 0x13 is 18, so K's second
    // argument is false; if i returns true, dirty is 20, giving 16, so it is true.
    if ((changed and 0x6) == 0) {
      dirty = (if (composer.i(uiThumbnails)) 4 else 2) or changed
    } else {
      dirty = changed
    }
    if ((changed and 0x30) == 0) {
      dirty = dirty or (if (composer.g(modifier)) 32 else 16)
    }
    if (composer.K(dirty and 1, (dirty and 0x13) != 18)) {
      val rowPolicy = J.M_2.a(J.i_2.e, o0.c_2.k, composer, 54)
      val rowKeyHash = composer.P
      val rowLocals = composer.m()
      val rowModifier = o0.a_2.c(composer, modifier)
      val rowFactory = N0.g_2.b
      composer.X()
      if (composer.O) {
        composer.l(rowFactory)
      } else {
        composer.h0()
      }
      c0.b_2.y(N0.g_2.e, composer, rowPolicy)
      c0.b_2.y(N0.g_2.d, composer, rowLocals)
      val setRowKeyHash = N0.g_2.f
      if (composer.O || composer.H() != rowKeyHash) {
        A1.c_2.o(rowKeyHash, composer, rowKeyHash, setRowKeyHash)
      }
      c0.b_2.y(N0.g_2.c, composer, rowModifier)
      composer.T(-1449031051)
      for (thumbnail in uiThumbnails) {
        val isEmpty = thumbnail is EmptyThumbnail
        val isImage = thumbnail is ImageThumbnail
        // Only an ImageThumbnail whose isSelected is true counts as selected; empty ones take the
        // smaller size, 4f, no border width and v0.q_2.g for both border and background.
        val isSelected = isImage && (thumbnail as ImageThumbnail).isSelected
        val sizedModifier = androidx.compose.foundation.layout.d_2.i(
          androidx.compose.foundation.layout.c_2.j(o0.m_2.b, if (isSelected) 2f else 4f, 0.0f, 2),
          if (isSelected) selectedWidth else unselectedWidth,
          if (isSelected) selectedHeight else unselectedHeight
        )
        val borderWidth = if (isSelected) 2f else 0f
        val borderColor = if (isSelected) SelectedBorderColor else v0.q_2.g
        val shape = v0.m_2.a
        val boxModifier = androidx.compose.foundation.a_2.b(
          a.a_2.j(sizedModifier, borderWidth, borderColor, shape),
          if (isEmpty) v0.q_2.g else v0.q_2.b,
          shape
        )
        val alignment = o0.c_2.e
        val boxPolicy = J.n.d(alignment, false)
        val boxKeyHash = composer.P
        val boxLocals = composer.m()
        val materializedBoxModifier = o0.a_2.c(composer, boxModifier)
        val boxFactory = N0.g_2.b
        composer.X()
        if (composer.O) {
          composer.l(boxFactory)
        } else {
          composer.h0()
        }
        c0.b_2.y(N0.g_2.e, composer, boxPolicy)
        c0.b_2.y(N0.g_2.d, composer, boxLocals)
        val setBoxKeyHash = N0.g_2.f
        if (composer.O || composer.H() != boxKeyHash) {
          A1.c_2.o(boxKeyHash, composer, boxKeyHash, setBoxKeyHash)
        }
        c0.b_2.y(N0.g_2.c, composer, materializedBoxModifier)
        if (thumbnail == EmptyThumbnail) {
          composer.T(1922891155)
          composer.p(false)
        } else {
          // A UiThumbnail that is neither EmptyThumbnail nor ImageThumbnail calls p(false) after
          // its T and then throws NoWhenBranchMatchedException.
          if (!isImage) {
            composer.T(200574279)
            composer.p(false)
            throw NoWhenBranchMatchedException()
          }
          composer.T(1922981148)
          val fillSize: FillElement = androidx.compose.foundation.layout.d_2.c
          val bitmap: Bitmap = (thumbnail as ImageThumbnail).bitmap
          val imageBitmap = v0.e_2(bitmap)
          val imageChanged = composer.g(imageBitmap)
          var painter = composer.H()
          // v0.e_2 runs on every pass, but the painter from E7.o.d is rebuilt only when
          // g(imageBitmap) is true or H returns the marker.
          if (imageChanged || painter === c0.j_2.a) {
            painter = E7.o.d(imageBitmap, 1)
            composer.e0(painter)
          }
          B1_2.c(painter as A0.a_2, "", fillSize, alignment, contentScale, 1.0f, null, composer, 25008, 0)
          composer.p(false)
        }
        composer.p(true)
      }
      composer.p(false)
      composer.p(true)
    } else {
      composer.N()
    }
    val scope = composer.r()
    if (scope != null) {
      // The stored lambda gets the caller's changed, not dirty.
      scope.d = ThumbnailsUpdateLambda(uiThumbnails, modifier, changed)
    }
  }

  fun showTimeBar(
    timeBarInfo: UiPlayerTimeBarInfo,
    enabled: Boolean,
    focused: Boolean,
    positionMs: Long,
    modifier: o0.m_2?,
    composer: c0.n,
    changed: Int
  ) {
    composer.V(1764174316)
    // Every argument is checked here and 0x6000 is always added. With changed = 0 and all checks
    // false, dirty is 0x6492, and masking with 0x2493 gives 9362, so K's second argument is false;
    // a changed timeBarInfo turns the 2 into 4 and makes it true.
    val dirty = changed or (if (composer.g(timeBarInfo)) 4 else 2) or (if (composer.h(enabled)) 32 else 16) or
      (if (composer.h(focused)) 256 else 128) or (if (composer.f(positionMs)) 2048 else 1024) or 0x6000
    val usedModifier: o0.m_2?
    if (composer.K(dirty and 1, (dirty and 0x2493) != 9362)) {
      usedModifier = o0.m_2.b
      TimeBar(
        timeBarInfo,
        enabled,
        focused,
        positionMs,
        k0.c_2.e(-997340674, composer, ContentLambda(0)),
        composer,
        (dirty and 0x1c00) or ((dirty and 0xe) or 0x1b6000 or (dirty and 0x70) or (dirty and 0x380))
      )
    } else {
      composer.N()
      // usedModifier is o0.m_2.b on the K true path and the incoming modifier after N; it goes
      // only to TimeBarUpdateLambda, not to TimeBar.
      usedModifier = modifier
    }
    val scope = composer.r()
    if (scope != null) {
      scope.d = TimeBarUpdateLambda(timeBarInfo, enabled, focused, positionMs, usedModifier, changed)
    }
  }
}
