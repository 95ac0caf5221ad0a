/*
 * Appends text for a FormatContext in one of three ways chosen by kind: a literal string, a
 * sequence of printers run in order, or the first of several conditional printers whose condition
 * holds.
 */
package format

import parse.FormatContext

class ChoicePrinter : TextAppender {
	val kind: Int
	val content: Any

	constructor(string: String) {
		kind = 2
		content = string
	}

	// kind 0: printers applied in turn; kind 1: (condition, printer) pairs, the first match is applied
	constructor(kind: Int, content: List<Any?>) {
		this.kind = kind
		this.content = content
	}

	override fun appendTo(value: FormatContext, result: StringBuilder, minus: Boolean) {
		when (kind) {
			0 -> {
				for (printer in content as ArrayList<TextAppender>) {
					printer.appendTo(value, result, minus)
				}
			}
			1 -> {
				for (choice in content as List<Pair<(FormatContext) -> Boolean, TextAppender>>) {
					if (choice.first(value)) {
						choice.second.appendTo(value, result, minus)
						break
					}
				}
			}
			else -> {
				// Reached for kind 2 and for any kind other than 0 or 1.
				result.append(content as String)
			}
		}
	}
}
