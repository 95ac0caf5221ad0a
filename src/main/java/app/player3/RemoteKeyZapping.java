/*
 * Immutable PipEvent carrying a key code; two events are equal when their key codes match, and the
 * hash is that of the int. toString prints LiveChannelZappingRemoteControlKeyCode(keyCode=...). No
 * range is checked, so any int is kept as given.
 */
package app.player3;

public final class RemoteKeyZapping implements PipEvent {

    public final int keyCode;

    public RemoteKeyZapping(int keyCode) {
        this.keyCode = keyCode;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteKeyZapping)) {
            return false;
        }
        return this.keyCode == ((RemoteKeyZapping) obj).keyCode;
    }

    public final int hashCode() {
        return Integer.hashCode(this.keyCode);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("LiveChannelZappingRemoteControlKeyCode(keyCode=");
        return sb.append(this.keyCode).append(')').toString();
    }
}
