/*
 * Serves both as a member filter and as a member source whose lists are always empty. Kind 1
 * accepts every member; every other kind accepts a member only when
 * member.annotations.a(EXCLUDED_ANNOTATION) returns false.
 */
package app.filter

import Ga.s_2
import T9.e_2
import ra.f_2

/** Shared filter and member provider; [kind] 1 accepts every member, the other kinds reject annotated ones. */
class ClassScopeFilter(val kind: Int) : ScopeFilter, ScopeMembers {
	override fun accept(classDescriptor: e_2, member: s_2): Boolean = when (kind) {
		1 -> true
		else -> ! member.annotations.a(DeclarationFilters.EXCLUDED_ANNOTATION)
	}

	/**
	 * NO_ANNOTATION, NONE and EMPTY behave identically, since only kind 1 differs.
	 */
	companion object {
		@JvmField
		val NO_ANNOTATION = ClassScopeFilter(0)

		@JvmField
		val ACCEPT_ALL = ClassScopeFilter(1)

		@JvmField
		val NONE = ClassScopeFilter(2)

		@JvmField
		val EMPTY = ClassScopeFilter(3)
	}

	override fun getFunctions(classDescriptor: e_2): Collection<Nothing> = emptyList()

	override fun getFunctionsByName(name: f_2, classDescriptor: e_2): Collection<Nothing> = emptyList()

	override fun getProperties(classDescriptor: e_2): Collection<Nothing> = emptyList()

	override fun getConstructors(classDescriptor: e_2): Collection<Nothing> = emptyList()
}
