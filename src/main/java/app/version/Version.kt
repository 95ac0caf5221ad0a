package app.version

import metadata.version.BinaryVersion

class Version(vararg numbers: Int) :
    BinaryVersion(*numbers) {
    companion object {
        /**
         * Current binary version, built from the components 1, 0 and 7.
         */
        val CURRENT = Version(1, 0, 7)

        init {
            // an empty version is created here, the instance is not kept
            Version()
        }
    }
}
