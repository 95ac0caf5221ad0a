/*
 * Holds a single SliderState reference.
 */
package app.badge;

public final class SliderHolder {
    public final SliderState slider;

    public SliderHolder(SliderState slider) {
        this.slider = slider;
    }
}
