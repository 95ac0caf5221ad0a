package app.scte35.ads

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Shared helpers: starting a fragment transaction, and ending the text of a toString. */
object FragmentTransactionHelper {
    /** Starts a transaction on [fragmentManager]; [expression] names it in the null check. */
    @JvmStatic
    fun beginTransaction(fragmentManager: FragmentManager?, expression: String, manager: FragmentManager): FragmentTransaction {
        checkNotNull(fragmentManager) { "$expression must not be null" }
        return manager.beginTransaction()
    }

    /** Appends [value] then [suffix], and gives the whole text. */
    @JvmStatic
    fun appendAndClose(builder: StringBuilder, value: Any?, suffix: String): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun appendValueAndSuffix(builder: StringBuilder, value: Any?, suffix: String): String =
        appendAndClose(builder, value, suffix)

    @JvmStatic
    fun appendTail(builder: StringBuilder, value: Any?, suffix: String): String =
        appendAndClose(builder, value, suffix)
}
