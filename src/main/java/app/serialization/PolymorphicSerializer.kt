/*
 * Gives one base class a polymorphic serializer by extending kotlinx.serialization's internal
 * AbstractPolymorphicSerializer, which handles the subclass lookup and the encoding. This class
 * supplies only the base class, a two-element descriptor and a readable toString.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.serialization

import kotlin.reflect.KClass
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

/**
 * Serializes and deserializes subclasses of [baseClass] in a polymorphic manner.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
class PolymorphicSerializer(override val baseClass: KClass<Any>) :
    AbstractPolymorphicSerializer<Any>() {

    /**
     * The descriptor is built on first access. Under PUBLICATION several threads may build it at
     * the same time, but only the first result is kept.
     */
    override val descriptor: SerialDescriptor by lazy(LazyThreadSafetyMode.PUBLICATION) {
        // The descriptor has the shape of a pair: a String "type" element holding the subclass's
        // serial name, and a "value" element.
        buildSerialDescriptor("kotlinx.serialization.Polymorphic", PolymorphicKind.OPEN) {
            element("type", String.serializer().descriptor)
            // The value descriptor is contextual and named after the base class's simple name. For
            // example, a base class Shape gives "kotlinx.serialization.Polymorphic<Shape>", and an
            // anonymous class gives "Polymorphic<null>".
            element(
                "value",
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic<${baseClass.simpleName}>",
                    SerialKind.CONTEXTUAL
                )
            )
        }
    }

    override fun toString(): String = "kotlinx.serialization.PolymorphicSerializer(baseClass: $baseClass)"
}
