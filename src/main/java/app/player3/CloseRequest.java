/*
 * Immutable close event that records whether the close came from the back key. Equality compares
 * only that flag, so any two requests with the same flag are equal. toString renders
 * Close(isClosingWithBackKey=true) or Close(isClosingWithBackKey=false).
 */
package app.player3;

public final class CloseRequest implements PipEvent {

    public final boolean isClosingWithBackKey;

    public CloseRequest(boolean isClosingWithBackKey) {
        this.isClosingWithBackKey = isClosingWithBackKey;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CloseRequest) {
                CloseRequest closeRequest = (CloseRequest) obj;
                if (this.isClosingWithBackKey == closeRequest.isClosingWithBackKey) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.isClosingWithBackKey);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Close(isClosingWithBackKey=");
        return sb.append(this.isClosingWithBackKey).append(')').toString();
    }
}
