/*
 * Immutable value pairing a PlayerProgram with a showClock flag. Equality needs an equal program
 * and the same flag. hashCode is the program hash times 31 plus Boolean.hashCode of the flag; a
 * program hash of 2 with showClock true gives 62 + 1231 = 1293. program must not be null, because
 * equals and hashCode call into it.
 */
package app.player3;

public final class UiPlayerProgramTopBox {

    public final PlayerProgram program;

    public final boolean showClock;

    public UiPlayerProgramTopBox(PlayerProgram program, boolean showClock) {
        this.program = program;
        this.showClock = showClock;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof UiPlayerProgramTopBox) {
                UiPlayerProgramTopBox uiPlayerProgramTopBox = (UiPlayerProgramTopBox) obj;
                if (this.program.equals(uiPlayerProgramTopBox.program) && this.showClock == uiPlayerProgramTopBox.showClock) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return Boolean.hashCode(this.showClock) + (this.program.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("UiPlayerProgramTopBox(program=");
        sb.append(this.program);
        sb.append(", showClock=");
        return sb.append(this.showClock).append(')').toString();
    }
}
