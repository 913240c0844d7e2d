// Stand-in for saschpe's ExoPlayer ICY extension (saschpe.exoplayer2.ext.icy). ExoPlayer 2.19 asks a progressive
// stream for ICY metadata and strips it itself; this HTTP data source hands the bytes on unchanged and reports
// the response's ICY headers and each change of the interleaved metadata, parsed with ExoPlayer's own classes.
package saschpe.exoplayer2.ext.icy;

import android.net.Uri;

import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.metadata.MetadataInputBuffer;
import com.google.android.exoplayer2.metadata.icy.IcyDecoder;
import com.google.android.exoplayer2.metadata.icy.IcyInfo;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class IcyHttpDataSource implements DataSource {

    public interface IcyHeadersListener {
        void onIcyHeaders(IcyHeaders icyHeaders);
    }

    public interface IcyMetadataListener {
        void onIcyMetaData(IcyMetadata icyMetadata);
    }

    public static final class IcyHeaders {
        private final com.google.android.exoplayer2.metadata.icy.IcyHeaders headers;

        IcyHeaders(com.google.android.exoplayer2.metadata.icy.IcyHeaders headers) {
            this.headers = headers;
        }

        public String getGenre() {
            return headers.genre;
        }

        public String getName() {
            return headers.name;
        }

        public String getUrl() {
            return headers.url;
        }

        public int getBitRate() {
            return headers.bitrate;
        }

        @Override
        public String toString() {
            return headers.toString();
        }
    }

    public static final class IcyMetadata {
        private final IcyInfo info;

        IcyMetadata(IcyInfo info) {
            this.info = info;
        }

        public String getStreamTitle() {
            return info.title;
        }

        public String getStreamUrl() {
            return info.url;
        }

        @Override
        public String toString() {
            return info.toString();
        }
    }

    private final DataSource upstream;
    private final IcyHeadersListener headersListener;
    private final IcyMetadataListener metadataListener;
    private int interval;
    private int untilMetadata;
    private byte[] metadata;
    private int metadataRead;
    private IcyInfo lastInfo;

    IcyHttpDataSource(DataSource upstream, IcyHeadersListener headersListener, IcyMetadataListener metadataListener) {
        this.upstream = upstream;
        this.headersListener = headersListener;
        this.metadataListener = metadataListener;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long length = upstream.open(dataSpec);
        com.google.android.exoplayer2.metadata.icy.IcyHeaders headers =
                com.google.android.exoplayer2.metadata.icy.IcyHeaders.parse(upstream.getResponseHeaders());
        interval = headers == null ? 0 : Math.max(headers.metadataInterval, 0);
        untilMetadata = interval;
        metadata = null;
        if (headers != null && headersListener != null) {
            headersListener.onIcyHeaders(new IcyHeaders(headers));
        }
        return length;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int read = upstream.read(buffer, offset, length);
        if (read > 0 && interval > 0) {
            scan(buffer, offset, offset + read);
        }
        return read;
    }

    /** Follows the interleaving of audio and metadata blocks through the bytes read. */
    private void scan(byte[] buffer, int position, int end) {
        while (position < end) {
            if (metadata != null) {
                int count = Math.min(metadata.length - metadataRead, end - position);
                System.arraycopy(buffer, position, metadata, metadataRead, count);
                metadataRead += count;
                position += count;
                if (metadataRead == metadata.length) {
                    report(metadata);
                    metadata = null;
                    untilMetadata = interval;
                }
            } else if (untilMetadata > 0) {
                int count = Math.min(untilMetadata, end - position);
                untilMetadata -= count;
                position += count;
            } else {
                int size = (buffer[position++] & 0xFF) * 16;
                metadata = size > 0 ? new byte[size] : null;
                metadataRead = 0;
                untilMetadata = interval;
            }
        }
    }

    private void report(byte[] block) {
        MetadataInputBuffer input = new MetadataInputBuffer();
        input.ensureSpaceForWrite(block.length);
        input.data.put(block);
        input.flip();
        Metadata decoded = new IcyDecoder().decode(input);
        if (decoded == null || decoded.length() == 0) {
            return;
        }
        IcyInfo info = (IcyInfo) decoded.get(0);
        if (!info.equals(lastInfo) && metadataListener != null) {
            metadataListener.onIcyMetaData(new IcyMetadata(info));
        }
        lastInfo = info;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        upstream.close();
    }
}
