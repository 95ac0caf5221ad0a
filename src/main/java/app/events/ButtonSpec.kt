package app.events

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import net.soldenia.androidtv.R

/**
 * A button of a programme screen: its label, its icon (0 for none) and the icon it shows while
 * focused (null for the same), whether it takes the focus when the buttons show, whether it can
 * be pressed, and what it does. The shorter constructors are the screen's fixed buttons.
 */
class ButtonSpec(
    @DrawableRes val icon: Int,
    @StringRes val text: Int,
    val isSelected: Boolean,
    @DrawableRes val focusedIcon: Int?,
    val enabled: Boolean,
    val onClick: () -> Unit,
) {
    constructor(@DrawableRes icon: Int, @StringRes text: Int, isSelected: Boolean, enabled: Boolean, onClick: () -> Unit) :
        this(icon, text, isSelected, null, enabled, onClick)

    /** Cancels the programme's recording. */
    constructor(onClick: () -> Unit, isSelected: Boolean) :
        this(R.drawable.ic_program_record, R.string.program_button_cancel_recording, isSelected, null, true, onClick)

    /** Shows the programme's details. */
    constructor(isSelected: Boolean, onClick: () -> Unit) :
        this(0, R.string.more_details, isSelected, null, true, onClick)

    /**
     * The details button of a call that leaves its other arguments to their defaults; [defaults]
     * is that call's mask of defaulted arguments.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(isSelected: Boolean, onClick: () -> Unit, defaults: Int) : this(isSelected, onClick)

    /**
     * The programme's main button, which takes the focus: subscribe when [isLocked], else watch.
     * [variant] (whether the programme has ended, or whether the user has the free offer) gives the
     * button no other look: no file gives one.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(isLocked: Boolean, variant: Boolean, onClick: () -> Unit) : this(
        0,
        if (isLocked) R.string.account_subscribe else R.string.program_menu_watch,
        true,
        null,
        true,
        onClick,
    )

    /** The main button of a call with a mask of defaulted arguments ([defaults]). */
    @Suppress("UNUSED_PARAMETER")
    constructor(isLocked: Boolean, variant: Boolean, onClick: () -> Unit, defaults: Int) : this(isLocked, variant, onClick)

    /** Starts the programme again from its start. */
    constructor(onClick: () -> Unit) :
        this(R.drawable.ic_program_back_to_start, R.string.program_button_back_to_start, false, null, true, onClick)
}
