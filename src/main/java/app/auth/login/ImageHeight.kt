package app.auth.login

/** Height of a picture the API serves, in pixels. */
enum class ImageHeight(val value: String) {
    H88("h88"),
    H200("h200"),
    H320("h320"),
    H540("h540"),
    H1080("h1080"),
}
