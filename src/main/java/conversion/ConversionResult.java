package conversion;

/**
 * What a Converter returns for a TransferListener.
 */
public interface ConversionResult {
}
