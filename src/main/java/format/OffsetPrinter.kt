/*
 * Prints, depending on kind, either a sign followed by a nested printer or a fraction's digits
 * with trailing zeros trimmed.
 */
package format

import app.program2.FunctionReferenceDispatcher
import app.util.adapter.SignCondition
import math.decimal.DecimalFraction
import math.decimal.PowerTable
import parse.FormatContext

class OffsetPrinter : TextAppender {
	val kind: Int
	val source: Any
	val extra: Any

	constructor(formatter: TextAppender, condition: SignCondition) {
		kind = 1
		source = formatter
		extra = condition
	}

	constructor(value: FunctionReferenceDispatcher, indices: List<Number>) {
		kind = 0
		source = value
		extra = indices
	}

	override fun appendTo(value: FormatContext, result: StringBuilder, minus: Boolean) {
		when (kind) {
			0 -> {
				val fract = ((source as FunctionReferenceDispatcher)(value) as DecimalFraction).scaleTo(PRECISION)
				// number of trailing zero digits in the fraction
				var usePlus = run {
					var index = 0
					while (index + 1 < PRECISION && fract % PowerTable.powers[index + 1] == 0) {
						index++
					}

					index
				}

				// The list entry picked by the trailing-zero count says how many of those zeros to
				// keep; it is subtracted only when at least that many exist.
				val formatShift = (extra as List<Number>)[PRECISION - 1 - usePlus].toInt()

				if (usePlus >= formatShift) {
					usePlus -= formatShift
				}

				// Adding a power and dropping its first character pads the quotient with leading
				// zeros: fract 50000000 with usePlus 7 gives 5 + 100 = 105, printed as 05.
				result.append((fract / PowerTable.powers[usePlus] + PowerTable.powers[PRECISION - usePlus]).toString().substring(1))
			}
			else -> {
				// Only the outermost sign printer can print a minus; once minus is set, nested
				// ones print a plus.
				val sign = if (!minus && (extra as SignCondition)(value)) '-' else '+'

				result.append(sign)

				(source as TextAppender).appendTo(value, result, minus or (sign == '-'))
			}
		}
	}

	companion object {
		const val PRECISION: Int = 9
	}
}
