/*
 * Routes several unrelated callback interfaces through one class: the constructor's kind picks the
 * branch, and target is cast to the type that branch expects, so a kind paired with the wrong
 * target fails with a ClassCastException. d runs database jobs, with kinds 4, 5 and 6 each inside
 * a transaction that is marked successful only after all of its statements run. onActivityResult
 * reacts to finished activities, mostly only when the result code is -1 (Activity.RESULT_OK). The
 * remaining methods pass their arguments on to target.
 */
package app.callbacks2

import J2.h0_2

import android.os.Bundle
import android.util.Log

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentResultListener

import app.activity.ChildActivity
import app.products.ProductsFragment
import app.profile.ProfileEditor
import app.runnables.ViewRunnable
import profile.settings.UserFragment
import app.user.UserFragmentRunnable
import app.utils.showToast


import java.util.ArrayList
import java.util.HashMap

import net.soldenia.androidtv.ui.main.RealMainActivity
import net.soldenia.androidtv.ui.main.mylist.mylistSection.MyListSectionActivity
import net.soldenia.androidtv.ui.main.mylist.recordmenu.LibraryMenuActivity
import net.soldenia.core.services.player.PlayerInterface
import net.soldenia.core.services.player.exoplayer.IExoPlayer

import u8.P_2
import u8.Q_2

class CallbackAdapter(private val target: Any?, private val kind: Int) :
    ActivityResultCallback<ActivityResult>, w5.n<P_2, ByteArray>, h0_2, P2.o, q6.a_2<Any?>, FragmentResultListener, f6.e_2 {
    override fun d(): Any? {
        return when (kind) {
            5 -> {
                target as p6.h_2
                // Rows with timestamp_ms below cutoff count as too old; for example, if b.a()
                // gives 10000 and d.d is 3000, rows stamped before 7000 are counted and removed.
                val cutoff = target.b.a() - target.d.d
                val database = target.b()
                database.beginTransaction()
                val deleted: Int
                try {
                    val args = arrayOf(cutoff.toString())
                    val cursor = database.rawQuery(
                        "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                        args
                    )
                    // Each transport name's count is reported through q before the rows are
                    // deleted, and both steps share one transaction, so the reported totals match
                    // what delete removes.
                    try {
                        while (cursor.moveToNext()) {
                            val count = cursor.getInt(0)
                            val transportName = cursor.getString(1)
                            target.q(count, l6.c_2.MESSAGE_TOO_OLD, transportName)
                        }
                    } finally {
                        // The cursor is closed even if q throws; the exception then skips
                        // setTransactionSuccessful, so endTransaction below rolls everything back.
                        cursor.close()
                    }
                    deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                // Returns the number of rows delete removed, which is zero when none were old
                // enough.
                deleted
            }
            6 -> {
                val store = (target as o6.g_2).i as p6.h_2
                val database = store.b()
                database.beginTransaction()
                try {
                    // Clearing log_event_dropped and stamping last_metrics_upload_ms with
                    // store.b.a() commit together or not at all.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.b.a())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            4 -> {
                target as p6.h_2
                val builder = ka.c_2(4)
                builder.c = null
                builder.b = ArrayList<Any?>()
                builder.d = null
                builder.e = ""
                val map = HashMap<Any?, Any?>()
                val database = target.b()
                database.beginTransaction()
                val metrics: l6.a_2
                try {
                    // A consumes the cursor over every log_event_dropped row, using the S7.a_2
                    // value built from target, map and builder. Its result is cast to l6.a_2 and
                    // returned only after the transaction commits.
                    metrics = p6.h_2.A(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        S7.a_2(target, map, builder, 9)
                    ) as l6.a_2
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                metrics
            }
            else -> {
                target as o6.i_2
                @Suppress("UNCHECKED_CAST")
                for (context in (target.b as p6.h_2).k(l9.k_2(12)) as Iterable<i6.i_2>) {
                    target.c.a(context, 1, false)
                }
                null
            }
        }
    }

    override fun onActivityResult(aResult: ActivityResult) {
        when (kind) {
            0 -> {
                target as VodPurchaseValidationFragment
                // Only a RESULT_OK result goes on with currentOffer; a cancelled activity leaves
                // the fragment as it was.
                if (aResult.resultCode == -1) target.proceedWithOffer(target.currentOffer)
            }
            16 -> {
                target as ChildActivity
                // Kind 16 finishes the activity whatever the result code is.
                target.finish()
            }
            18 -> {
                target as UserFragment
                if (aResult.resultCode == -1) {
                    // A missing data intent or extra gives null, which falls through to the
                    // warning below.
                    val backCode = aResult.data?.getStringExtra("BACK_CODE")
                    if (backCode == "profile") {
                        // Posting defers the runnable to the UI thread's queue instead of running
                        // it inside this callback.
                        target.focusedPosition = -1
                        val grid = target.binding.profilesGrid
                        grid.o0(0)
                        grid.post(ViewRunnable(grid, 29))
                    } else if (backCode == "live") {
                        target.focusedPosition = -1
                        target.binding.contentView.post(UserFragmentRunnable(target, 1))
                        (target.activity as? RealMainActivity)?.let { mainActivity ->
                            mainActivity.binding.viewPager.l(0, true)
                            // The pager moves to page 0 and tab 1 is selected only when the
                            // fragment sits in RealMainActivity; otherwise only the posted
                            // runnable runs.
                            mainActivity.selectTab(1)
                        }
                    } else {
                        Log.w("UserFragment", "unknown BACK_CODE <$backCode> when coming back from Settings.")
                    }
                }
            }
            8 -> {
                target as ProductsFragment
                // Kinds 8 and 11 show the same toast, and only on RESULT_OK.
                if (aResult.resultCode == -1) showToast(target, 2131952889, true)
            }
            11 -> {
                target as MyListSectionActivity
                if (aResult.resultCode == -1) showToast(target, 2131952889, true)
            }
            14 -> {
                target as LibraryMenuActivity
                if (aResult.resultCode == -1) {
                    // Setting RESULT_OK before finishing means whoever started LibraryMenuActivity
                    // also receives success.
                    target.setResult(-1)
                    target.finish()
                }
            }
            else -> {
                // Any kind not listed above lands here, so it must be paired with a ProfileEditor
                // target.
                target as ProfileEditor
                if (aResult.resultCode == -1) {
                    val data = aResult.data
                    val avatarUrl = data?.getStringExtra("AVATAR_URL_KEY")
                    val avatarColor = data?.getStringExtra("AVATAR_COLOR_KEY")
                    val avatarTone = data?.getStringExtra("AVATAR_TONE_KEY")
                    val avatarAgeRange = data?.getStringExtra("AVATAR_AGE_RANGE_KEY")
                    // The avatar changes only if all four extras are present; if any one is
                    // missing, the profile stays untouched and the presenter is not called.
                    if (avatarUrl != null && avatarColor != null && avatarTone != null && avatarAgeRange != null) {
                        // copy keeps every other profile field, and the new profile is stored
                        // before the presenter receives it.
                        target.profile = target.profile.copy(
                            avatarUrl = avatarUrl,
                            avatarColor = avatarColor,
                            avatarTone = avatarTone,
                            avatarAgeRange = avatarAgeRange,
                        )
                        target.presenter.updateProfile(target.profile, true)
                    }
                }
            }
        }
    }

    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val cancelMode = bundle.getBoolean("BUNDLE_KEY_CANCELED")
        val deleteMode = bundle.getBoolean("BUNDLE_KEY_DELETED")
        // Bundle.getBoolean returns false for a missing key, so an empty bundle reports neither
        // cancelled nor deleted. The target must be a two-Boolean function, called with the
        // cancelled flag first and the deleted flag second.
        @Suppress("UNCHECKED_CAST")
        (target as (Boolean, Boolean) -> Unit).invoke(cancelMode, deleteMode)
    }
    override fun apply(sessionEvent: P_2): ByteArray {
        // The event is turned into a string by Q_2.b.C and returned as that string's UTF-8 bytes.
        val sessionInitiateMsg = Q_2.b.C(sessionEvent)
        Log.d("FirebaseSessions", "Session Event Type: SESSION_START")
        return sessionInitiateMsg.toByteArray(Charsets.UTF_8)
    }
    override fun o(mediaItem: z2.B_2): P2.n = IExoPlayer.buildMediaSource(target as P2.n, mediaItem)

    /**
     * Scales f by the value target.k.a() gives; for example, 2.0 with a value of 1.5 returns 3.0.
     */
    override fun b(f: Float): Float = (target as r1.G).k.a() * f

    override fun handleMessage(type: Int, event: Any?) {
        IExoPlayer.onMediaEventMessage(target as PlayerInterface.MediaEvent, type, event)
    }
}
