/*
 * Declares one conversion that turns a media3 TransferListener argument into a ConversionResult.
 */
package app.mapping2;

import conversion.ConversionResult;

import androidx.media3.datasource.TransferListener;

public interface Converter {
    ConversionResult convert(TransferListener contentType);
}
