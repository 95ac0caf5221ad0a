/*
 * Shows the force-update screen: onCreate sets the layout and then attaches a ClickListener to the
 * update button, reaching it through the delegated binding, which is read only after
 * setContentView has run.
 */
package net.soldenia.androidtv.ui.onboarding.forceupdate

import android.os.Bundle
import app.ui.base.BaseActivity
import extensions.viewBindings
import listeners.ClickListener
import net.soldenia.androidtv.databinding.ActivityForceUpdateBinding
import net.soldenia.androidtv.store.R

class ForceUpdateActivity : BaseActivity() {

    private val binding by viewBindings(ActivityForceUpdateBinding::class.java, 1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_force_update)
        binding.updateButton.setOnClickListener(ClickListener(this, 11))
    }

    companion object
}
