/*
 * PipEvent carrying a StrResource message; equality and hashCode delegate to the message, and
 * toString embeds the message's own toString. The message must not be null, because equals and
 * hashCode call methods on it and would throw.
 */
package app.player3;

import app.ui.model.StrResource;

public final class EnablePipSettings implements PipEvent {

    public final StrResource message;

    public EnablePipSettings(StrResource strResource) {
        this.message = strResource;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EnablePipSettings) {
                EnablePipSettings enablePipSettings = (EnablePipSettings) obj;
                if (this.message.equals(enablePipSettings.message)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.message.hashCode();
    }

    public final String toString() {
        return "EnablePipSettings(message=" + this.message + ")";
    }
}
