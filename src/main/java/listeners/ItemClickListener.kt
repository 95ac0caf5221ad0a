package listeners

import app.recording.model.RecordItem

/** Told of a click on a recording of a record list (RecordViewHolder, after its selection toggles). */
fun interface ItemClickListener {
    fun onItemClick(item: RecordItem)
}
