/*
 * Chooses its computation by l. When l is 0, x5.a_2.v runs first and its result goes to m.n.h. For
 * any other l, m.k.h runs first and its result goes to x5.a_2.v.
 */
package w0

public class p_2(
	public val m: q_2,
	public val l: Int,
) : (Any?) -> Any? {
	
	override fun invoke(value: Any?): Any? =
		when (l) {
			0 -> {
				// A null or non-Number input throws at this cast.
				val doubleValue = (value as Number).toDouble()
				m.n.h(
					x5.a_2.v(
						doubleValue,
						m.e.toDouble(),
						m.f.toDouble()
					)
				)
			}
			else -> {
				val doubleValue = (value as Number).toDouble()
				x5.a_2.v(
					m.k.h(doubleValue),
					m.e.toDouble(),
					m.f.toDouble()
				)
			}
		}
}
