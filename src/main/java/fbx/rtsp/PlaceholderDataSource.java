/*
 * A DataSource that can never supply data: open always fails with an IOException, read throws
 * UnsupportedOperationException, getUri reports null, and listener registration and close do
 * nothing. The class holds no state, so the one static instance can be shared.
 */
package fbx.rtsp;

import android.net.Uri;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.IOException;

public final class PlaceholderDataSource implements DataSource {
    public static final PlaceholderDataSource instance = new PlaceholderDataSource();

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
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
