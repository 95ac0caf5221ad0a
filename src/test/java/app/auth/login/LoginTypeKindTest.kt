/*
 * Checks LoginTypeKind's two lookups: findByKey returns each entry from its own key, and
 * fromProvider maps the OAuth FREE_MOBILE type. A null, unknown or empty input gives null rather
 * than a default kind.
 */
package app.auth.login

import net.soldenia.core.repository.model.OAuthLoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class LoginTypeKindTest {
    @Test
    fun storedKeyAndPairingProviderFindTheirKind() {
        LoginTypeKind.entries.forEach { assertEquals(it, LoginTypeKind.findByKey(it.key)) }
        assertEquals(LoginTypeKind.FREE_MOBILE, LoginTypeKind.fromProvider(OAuthLoginType.FREE_MOBILE.type))
    }

    @Test
    fun unknownOrMissingKeyFindsNothing() {
        assertNull(LoginTypeKind.findByKey(null))
        assertNull(LoginTypeKind.findByKey("nope"))
        assertNull(LoginTypeKind.fromProvider(""))
    }
}
