package pelvolor.com.sdk.player

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource

// to receive metadata from the current source
interface MetadataListener {
    /**
     * Called each time the ICY stream delivers changed in-band metadata.
     */
    fun onMetadata(metadata: IcyHttpDataSource.IcyMetadata)

    /**
     * Called with the ICY response headers of the stream.
     */
    fun onHeader(header: IcyHttpDataSource.IcyHeaders)
}
