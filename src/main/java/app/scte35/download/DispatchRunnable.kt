/*
 * Runs one of six deferred actions chosen by kind, casting target and payload to the types that
 * action needs and passing id along as an extra argument. Kind 0 walks a copy-on-write set and
 * marks entries with c, which DownloadMessageHandler kind 0 later looks for and clears. Kinds 1 to
 * 3 forward the unpacked values to a single call. Kind 4 and the fallback branch deliver a result
 * through a registry keyed by id.
 */
package app.scte35.download

import android.content.Intent
import android.content.IntentSender
import android.util.Pair
import java.io.Serializable
import java.util.concurrent.CopyOnWriteArraySet

class DispatchRunnable : Runnable {
    val target: Any
    val id: Int
    val payload: Any
    val kind: Int

    /**
     * Both constructors store the same four fields and differ only in whether id or payload comes
     * second, so each call picks one by its argument types.
     */
    constructor(target: Any, id: Int, payload: Any, kind: Int) {
        this.target = target
        this.id = id
        this.payload = payload
        this.kind = kind
    }

    constructor(target: Any, payload: Any, id: Int, kind: Int) {
        this.target = target
        this.payload = payload
        this.id = id
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val iterator = target as CopyOnWriteArraySet<C2.m_2>
                val adPlayerIterator = iterator.iterator()
                while (adPlayerIterator.hasNext()) {
                    val adPlayer = adPlayerIterator.next()

                    // Entries with d set are skipped entirely, so they get neither the b.c call
                    // nor the c flag.
                    if (adPlayer.d) {
                        continue;
                    }
                    // An id of -1 means nothing is forwarded to b.c, but the entry is still
                    // flagged and the payload still invoked with its a.
                    if (id != -1) {
                        adPlayer.b.c(id)
                    }
                    adPlayer.c = true
                    var payload_ = payload as C2.k_2
                    adPlayer.let { payload_.invoke(it.a) }
                }
            }
            1 -> {
                val y2 = target as J2.b0_2

                val trackSelector = y2.b.i as K2.z_2

                // Payload must be an android.util.Pair; both casts are nullable, so a null first
                // or second value reaches d unchanged.
                val pair = payload as Pair<*, *>
                val num = pair.first as Int?
                val trackGroups = pair.second as Y2.A_2?
                val wasCancelled = id

                trackSelector.d (num, trackGroups, wasCancelled)
            }
            2 -> {
                var c = target as P2.j_2
                var a = c.a
                var d = payload
                var b = id
                (d as P2.k_2).d(a, c.b, b
                )
            }
            3 -> {
                val content = payload
                val errorCode = id
                val contentSerialized = content as Serializable?
                ((target as F.l0_2).c as V3.b_2).e(errorCode, contentSerialized)
            }
            4 -> {
                val b = (payload as Z7.c_2).b
                val bSerialized = b as Serializable?
                val registry = target as g.j_2
                val id = id
                // The id maps to a String key through registry.a; an unknown id ends the run
                // without touching any map.
                val key = registry.a[id] as String?
                if (key == null) return;
                var launcher = registry.e[key] as j.e_2?;
                var callback = launcher?.a;
                // With no callback for the key, the key leaves g and the result is parked in f
                // under it. With a callback, the result is delivered only if the key was still in
                // d_3, so a second delivery for the same key is dropped.
                if (callback == null) {
                    registry.g.remove(key);
                    registry.f[key] = bSerialized
                } else if (registry.d_3.remove(key)) {
                    callback.f(bSerialized)
                }
            }
            else -> {
                // Any kind other than 0 to 4 lands here: the payload becomes the exception extra
                // of an Intent, which is handed to registry.a with the id and a second argument of
                // 0.
                val error = payload
                val errorSerialized = error as IntentSender.SendIntentException?
                val requestCode = id

                val myIntent = Intent()
                    .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
                    .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", errorSerialized)
                (target as g.j_2).a(requestCode, 0, myIntent)
            }
        }
    }
}
