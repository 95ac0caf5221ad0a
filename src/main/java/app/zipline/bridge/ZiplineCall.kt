/*
 * Holds one bridged call: the target service name, the function and its arguments, with optional
 * serializers, binding and result callback. toString shows only the name, signature and arguments.
 */
package app.zipline.bridge

import app.zipline.ZiplineFunction
import app.zipline.serializers.ZiplineServiceSerializer

class ZiplineCall(
    val serviceName: String,
    val resultSerializer: CallResultSerializer? = null,
    val serializer: ZiplineServiceSerializer<*>? = null,
    val binding: ZiplineServiceBinding? = null,
    val functionRef: ZiplineFunction,
    val callback: ResultCallback? = null,
    val args: List<*>,
) {
    override fun toString(): String =
        "Call(receiver=$serviceName, function=${functionRef.signature}, args=$args)"
}
