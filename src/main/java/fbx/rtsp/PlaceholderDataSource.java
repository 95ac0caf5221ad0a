package fbx.rtsp;

import android.net.Uri;

import java.io.IOException;

/**
 * A shared instance that can never be opened: open always throws IOException, read is unsupported,
 * and getUri returns null.
 */
public final class PlaceholderDataSource implements DataSource {
    public static final PlaceholderDataSource instance = new PlaceholderDataSource();

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(RequestInfo dataSpec) throws IOException {
        throw new IOException("PlaceholderDataSource cannot be opened");
    }

    @Override
    public int read(byte[] buffer, int offset, int length) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri getUri() {
        return null;
    }

    @Override
    public void close() {
    }
}
