package app.auth.login

/**
 * Size of a picture the API serves: [value] is put into the picture's address template
 * (FormattedImgUrl), as a height (h...) or a width (w...) in pixels.
 */
enum class ImageSize(val value: String) {
    H44("h44"),
    H88("h88"),
    H200("h200"),
    H320("h320"),
    H396("h396"),
    H540("h540"),
    H600("h600"),
    H1080("h1080"),
    W1920("w1920"),
}
