/*
 * Fills in the builder of a sealed class's serial descriptor from a SealedClassSerializer, reading
 * both the base class name and the subclass serializers from it. It is passed where a
 * ClassSerialDescriptorBuilder lambda is expected. Unlike the value element of
 * PolymorphicSerializer, this value element lists each subclass as a child, so a format inspecting
 * the descriptor can see every possible shape.
 */
package app.serialization

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

/**
 * Builds the descriptor of a sealed class: a "type" element and a "value" element
 * holding the descriptor of every registered subclass.
 */
@OptIn(InternalSerializationApi::class, ExperimentalSerializationApi::class)
internal class SealedDescriptorBuilder(private val sealedSerializer: SealedClassSerializer<*>) :
    (ClassSerialDescriptorBuilder) -> Unit {

    override fun invoke(
        classSerialDescriptorBuilder: ClassSerialDescriptorBuilder
    ) {
        // "type" comes first, so it sits at index 0 and "value" at index 1, which matches the pair
        // shape used by PolymorphicSerializer.
        classSerialDescriptorBuilder.element(
            "type",
            String.serializer().descriptor
        )
        classSerialDescriptorBuilder.element(
            "value",
            buildSerialDescriptor(
                "kotlinx.serialization.Sealed<" +
                        sealedSerializer.baseClass.simpleName + ">",
                SerialKind.CONTEXTUAL
            ) {
                // Each entry adds one child, named by its class name, in iteration order. For
                // example, subclasses named A and B give "value" the children A at index 0 and B
                // at index 1. No entries give a "value" element with no children.
                for ((className, serializer) in sealedSerializer.subclassSerializers) {
                    element(
                        className,
                        serializer.descriptor
                    )
                }
            }
        )
    }
}
