/*
 * Implements a Filter whose behaviour is chosen by kind, with payload and state holding different
 * objects for each kind. With KIND_SIGNATURE, payload is a predicate and state is a one-element
 * BooleanArray flag. With KIND_RECOMMENDED_VISIBILITY, payload is a String and state is a
 * Ref.ObjectRef holding the chosen VisibilityState. With the first-match kind, payload is the
 * result ref and state is the predicate. In every kind, test keeps returning true until an answer
 * is found, and current reports that answer.
 */
package filter

import com.google.android.gms.internal.measurement.B1_2
import descriptors.ClassDescriptor
import descriptors.JavaClassDescriptor
import java.io.Serializable
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import visibility.VisibilityRules
import visibility.VisibilityState

class DescriptorFilter(
    private val payload: Any,
    private val state: Serializable,
    private val kind: Int
) : Filter() {

    /** Stores in [result] the first visited descriptor that [predicate] accepts. */
    constructor(
        result: Ref.ObjectRef<ClassDescriptor?>,
        predicate: (ClassDescriptor) -> Boolean
    ) : this(result, predicate as Lambda<*>, KIND_FIRST_MATCH)

    override fun test(descriptor: Any?): Boolean = when (kind) {
        KIND_SIGNATURE -> {
            // Once any descriptor has matched, the traversal stops
            val matches = (payload as (Any?) -> Boolean).invoke(descriptor)
            val hitFlag = state as BooleanArray
            if (matches) {
                hitFlag[0] = true
            }
            // The descriptor that matches also gets false, because the flag is set before it is
            // read.
            !hitFlag[0]
        }
        KIND_RECOMMENDED_VISIBILITY -> {
            // Continues only while no visibility has been decided for the signature
            val javaClassDescriptor = descriptor as JavaClassDescriptor
            val fqn = B1_2.E(javaClassDescriptor, payload as String)
            val result = state as Ref.ObjectRef<VisibilityState?>
            // The lookup key from B1_2.E is checked against the hidden, visible and dropped sets
            // in that order, and the first set that contains it wins. If none contains it, element
            // stays null and test returns true.
            if (VisibilityRules.hidden.contains(fqn)) {
                result.element = VisibilityState.HIDDEN
            } else if (VisibilityRules.visible.contains(fqn)) {
                result.element = VisibilityState.VISIBLE
            } else if (VisibilityRules.dropped.contains(fqn)) {
                result.element = VisibilityState.DROP
            }
            result.element == null
        }
        else -> {
            // The cast throws for any descriptor that is not a ClassDescriptor; it changes nothing
            // else.
            descriptor as ClassDescriptor
            (payload as Ref.ObjectRef<*>).element == null
        }
    }

    override fun current(): Any? = when (kind) {
        KIND_SIGNATURE -> (state as BooleanArray)[0]
        // When no rule matched, NOT_CONSIDERED is reported instead of null.
        KIND_RECOMMENDED_VISIBILITY -> (state as Ref.ObjectRef<VisibilityState?>).element ?: VisibilityState.NOT_CONSIDERED
        else -> (payload as Ref.ObjectRef<*>).element as ClassDescriptor?
    }

    override fun accept(descriptor: Any?) {
        when (kind) {
            KIND_FIRST_MATCH -> {
                val current = descriptor as ClassDescriptor
                val result = payload as Ref.ObjectRef<ClassDescriptor?>
                // Once a descriptor has been stored, later descriptors skip the predicate
                // entirely, so only the first accepted one is kept.
                if (result.element == null && (state as (ClassDescriptor) -> Boolean).invoke(current)) {
                    result.element = current
                }
            }
        }
    }

    companion object {
        const val KIND_SIGNATURE = 0
        const val KIND_RECOMMENDED_VISIBILITY = 1
        private const val KIND_FIRST_MATCH = 2
    }
}
