package app.pipeline;

import K9.x_2;

/**
 * Maps a value for the given property to a result of any type.
 */
public interface Transformer {
    Object transform(x_2 property, Object value);
}
