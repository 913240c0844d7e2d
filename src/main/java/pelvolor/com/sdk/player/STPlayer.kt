/*
 * Defines the playback controls that an ST player implementation must provide.
 */
package pelvolor.com.sdk.player

interface STPlayer {
    fun play(url: String)
    fun resume()
    fun pause()
    fun stop()
    fun isPlaying(): Boolean
    fun setMetaDataListener(metadataListener: MetadataListener?)
}
