/*
 * Renders one of two schedule dialog bodies, picked by kind. Kind 0 reads uiState as Epg and shows
 * a header, a subheader and a column of one or two setting rows. Any other kind reads it as NoEpg
 * and shows a column of two value rows with spacers around them. The four callbacks go to the rows
 * in pairs. Each branch draws only when composer.K returns true and calls composer.N otherwise.
 */
package app.scheduling

import android.content.Context
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import c0.S0_2
import c0.f0_2
import c0.n
import components.SettingRows
import components.ValueRows
import app.badge.E0_2
import o9.A_2
import recording.Epg
import recording.NoEpg
import recording.RecordingItem

/**
 * kind must match the runtime type of uiState: kind 0 casts it to Epg and every other value casts
 * it to NoEpg, so a mismatch throws ClassCastException.
 */
class ScheduleContentLambda(
    val uiState: RecordingItem,
    val onDismiss: D9.a_2,
    val onConfirm: D9.a_2,
    val onSkip: D9.a_2,
    val onSelect: D9.a_2,
    val kind: Int,
) : D9.p_2 {
    override fun invoke(boxScope: Any, modifier: Any, composer: Any, changed: Any): Any {
        return when (kind) {
            0 -> {
                val modifier = modifier as l1.f_2
                val composer = composer as n
                var changed = (changed as Int)

                // When neither 0x30 bit is set, composer.d(modifier.a) picks one of them: true
                // adds 0x20 and false adds 0x10, so changed = 0 becomes 0x20 or 0x10.
                if ((changed and 0x30) == 0) changed = changed or if (composer.d(modifier.a)) 0x20 else
                    0x10
                // The second argument is false only when changed masked with 0x91 equals exactly
                // 0x90; for changed = 0x20 the mask gives 0, so it is true.
                if (composer.K(changed and 1, (changed and 0x91) != 0x90)) {
                    val epg = uiState as Epg
                    val localContext: S0_2 = AndroidCompositionLocals_androidKt.b
                    // The Context read through localContext resolves headerText here, and the
                    // subheader below reads it again for subheaderText.
                    val header = epg.headerText.resolve(composer.k(localContext) as Context)
                    val localTextStyles: S0_2 = xg.b_2.a
                    // The header and subheader calls pass identical arguments, including field c
                    // of the style value read from localTextStyles; only the text differs.
                    E0_2.b(
                        header,
                        null,
                        0L,
                        (composer.k(localTextStyles) as xg.a_2).c,
                        0L,
                        0,
                        2,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        14155776,
                        1846
                    )
                    val context = composer.k(localContext) as Context
                    E0_2.b(
                        epg.subheaderText.resolve(context),
                        null,
                        0L,
                        (composer.k(localTextStyles) as xg.a_2).c,
                        0L,
                        0,
                        2,
                        1,
                        0,
                        null,
                        null,
                        composer,
                        14155776,
                        1846
                    )

                    // This spacer takes its size from modifier.a, the same value probed into
                    // changed above.
                    J.b_2.b(composer, androidx.compose.foundation.layout.d_2.b(o0.m_2.b, modifier.a))

                    // Column holding the setting rows
                    val columnModifier = androidx.compose.foundation.layout.c_2.m(o0.m_2.b)
                    val measurePolicy = J.s_2.a(J.i_2.g(16f), o0.c_2.n, composer, 54)
                    val compositeKeyHash = composer.P
                    val localMap: f0_2 = composer.m()
                    val materialized = o0.a_2.c(composer, columnModifier)
                    val nodeFactory = N0.g_2.b
                    // The column setup runs in a fixed order: X; then l with the node factory when
                    // composer.O is true, or h0 otherwise; then y for the measure policy, the
                    // local map and finally the materialized modifier.
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                    c0.b_2.y(N0.g_2.d, composer, localMap)
                    val setCompositeKeyHash = N0.g_2.f
                    // The key hash goes to A1.c_2.o only when composer.O is true or composer.H()
                    // differs from the hash read before X.
                    if (composer.O || composer.H() != compositeKeyHash) {
                        A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)

                    val upperSetting = epg.upperSetting
                    // Both branches call composer.T with distinct keys and then reach the same
                    // composer.p(false), so a null upperSetting drops the row but keeps the T and
                    // p calls.
                    if (upperSetting == null) {
                        composer.T(9635263)
                    } else {
                        composer.T(9635264)
                        // The upper setting row is wired to onSkip and onSelect and the lower one
                        // to onDismiss and onConfirm; the NoEpg branch uses the opposite pairing.
                        SettingRows.settingRow(
                            2131951699,
                            2131952440,
                            2131952441,
                            upperSetting,
                            onSkip,
                            onSelect,
                            composer, 0x1b6
                        )
                    }
                    composer.p(false)

                    SettingRows.settingRow(
                        2131951698, 2131952438, 2131952439, epg.lowerSetting, onDismiss,
                        onConfirm, composer, 0x1b6
                    )
                    composer.p(true)
                } else {
                    composer.N()
                }
                A_2.a
            }

            else -> {
                val composer = composer as n
                var changed = changed as Int

                // Only the 0x81 mask is tested against 0x80 here; no argument is probed into
                // changed first, so changed is used as received.
                if (composer.K(changed and 1, (changed and 0x81) != 0x80)) {
                    J.b_2.b(composer, androidx.compose.foundation.layout.d_2.b(o0.m_2.b, 20f))

                    // Column holding the value rows
                    val columnModifier = androidx.compose.foundation.layout.c_2.m(o0.m_2.b)
                    val measurePolicy = J.s_2.a(J.i_2.c, o0.c_2.n, composer, 48)
                    val compositeKeyHash = composer.P
                    val localMap: f0_2 = composer.m()
                    val materialized = o0.a_2.c(composer, columnModifier)
                    val nodeFactory = N0.g_2.b
                    composer.X()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.h0()
                    }
                    c0.b_2.y(N0.g_2.e, composer, measurePolicy)
                    c0.b_2.y(N0.g_2.d, composer, localMap)
                    val setCompositeKeyHash = N0.g_2.f
                    if (composer.O || composer.H() != compositeKeyHash) {
                        A1.c_2.o(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    c0.b_2.y(N0.g_2.c, composer, materialized)

                    val scheduleDialogMode = uiState as NoEpg
                    ValueRows.valueRow(
                        2131952873,
                        2131952874,
                        2131952875,
                        scheduleDialogMode.upperValue, scheduleDialogMode.upperSubValue, onDismiss,
                        onConfirm, composer, 0x1b6
                    )

                    // A 20f spacer separates the two value rows, like the one placed above the
                    // column.
                    J.b_2.b(composer, androidx.compose.foundation.layout.d_2.b(o0.m_2.b, 20f))

                    ValueRows.valueRow(
                        2131952869,
                        2131952870,
                        2131952871,
                        scheduleDialogMode.lowerValue, scheduleDialogMode.lowerSubValue, onSkip,
                        onSelect, composer, 0x1b6
                    )
                    composer.p(true)
                } else {
                    composer.N()
                }
                A_2.a
            }
        }
    }
}
