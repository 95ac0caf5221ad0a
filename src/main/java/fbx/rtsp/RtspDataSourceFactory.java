/*
 * Each createDataSource call returns a new TaskListener built with false.
 */
package fbx.rtsp;

public final class RtspDataSourceFactory implements DataSourceFactory {

    @Override
    public DataSource createDataSource() {
        return new TaskListener(false);
    }
}
