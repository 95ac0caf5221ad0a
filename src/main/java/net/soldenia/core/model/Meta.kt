package net.soldenia.core.model

import L8.s_2

/**
 * Both properties default to null, so either can be left unset.
 */
@s_2(generateAdapter = true)
class Meta(val key: String? = null, val value: String? = null)
