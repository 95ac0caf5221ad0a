/*
 * Holds one program row's views and a main-thread scope whose SupervisorJob stops a failed child
 * from cancelling the scope; the adapter keeps the running collector in job. Focus changes go to
 * BindCoordinator.launchBind with the focus callback and 250, and clicks go to an
 * ActionClickListener with the click callback.
 */
package app.detail

import kotlinx.coroutines.flow.MutableStateFlow
import androidx.recyclerview.widget.RecyclerView
import app.clicklisteners.ActionClickListener
import android.view.View
import app.evlevel.signature.BindCoordinator
import app.tasks.SwitchRunnable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import net.soldenia.androidtv.databinding.PlayerEpgProgramBinding

class ProgramViewHolder(
    val binding: PlayerEpgProgramBinding,
    onItemFocus: ItemPositionCallback,
    onItemClick: ItemPositionCallback,
    val scrollStateFlow: MutableStateFlow<Boolean>
) : RecyclerView.ViewHolder(binding.root) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var job: Job? = null

    init {
        binding.root.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            BindCoordinator.launchBind(hasFocus, SwitchRunnable(6, this, onItemFocus), 250L)
        }
        binding.root.setOnClickListener(ActionClickListener(4, this, onItemClick))
    }
}
