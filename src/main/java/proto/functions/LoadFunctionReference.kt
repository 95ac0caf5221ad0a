/*
 * A two-argument function reference that reports the name loadFunction, owner class s_2 and the
 * shown JVM signature. Invoking it calls e on the s_2 receiver with the y_2 argument. The
 * companion holds one shared instance.
 */
package proto.functions

import Ea.s_2
import kotlin.jvm.internal.FunctionReference
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer
import ma.y_2

class LoadFunctionReference(arity: Int) : FunctionReference(arity), Function2<s_2, y_2, Any> {

    companion object {
        @JvmField
        val instance = LoadFunctionReference(2)
    }

    override val name: String get() = "loadFunction"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(s_2::class.java)

    override fun getSignature(): String = "loadFunction(Lorg/jetbrains/kotlin/metadata/ProtoBuf\$Function;)Lorg/jetbrains/kotlin/descriptors/SimpleFunctionDescriptor;"

    override fun invoke(p0: s_2, p1: y_2): Any = p0.e(p1)

}
