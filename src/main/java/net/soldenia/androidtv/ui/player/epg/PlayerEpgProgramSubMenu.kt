/*
 * Inflates its sub-menu layout straight into itself when built, so the inflated views become its
 * own children, and exposes a nullable guide listener for callers to assign.
 */
package net.soldenia.androidtv.ui.player.epg

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import epg.GuideViewListener
import net.soldenia.androidtv.databinding.PlayerEpgProgramSubMenuBinding

class PlayerEpgProgramSubMenu(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
  private val binding = PlayerEpgProgramSubMenuBinding.inflate(LayoutInflater.from(context), this)
  var listener: GuideViewListener? = null
}
