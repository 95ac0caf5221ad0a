/*
 * Pairs an installation id with its auth token as a value, so two instances are equal when both
 * strings match or both are null.
 */
package app.model


class InstallationId(
    @JvmField val fid: String?,
    @JvmField val authToken: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InstallationId) {
            return false
        }
        if (fid != other.fid) {
            return false
        }
        if (authToken != other.authToken) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // Computes 31 times the fid hash plus the token hash, with null counting as 0, which stays
        // consistent with equals.
        val result = (fid?.hashCode() ?: 0) * 31
        return result + (authToken?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return StringBuilder("FirebaseInstallationId(fid=").append(fid).append(", authToken=").append(authToken).append(')').toString()
    }
}
