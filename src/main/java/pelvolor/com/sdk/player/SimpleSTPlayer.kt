/*
 * Plays an audio stream through ExoPlayer and copies the decoded PCM buffers into a tone-detection
 * path. The init block builds the player with a renderers factory whose audio sink holds a
 * TeeAudioProcessor. Its flush records the PCM format, and its handleBuffer resamples each buffer
 * to 8000 Hz, turns it into 16-bit little-endian samples and pushes them to the STController,
 * reporting failures to the STToneListener. play builds an ICY-aware HTTP source that forwards
 * stream headers and metadata to the MetadataListener, while setDataSource followed by start is a
 * plain HTTP path. pause and stop both stop the player, and resume replays the saved url.
 */
package pelvolor.com.sdk.player

import android.content.Context
import android.net.Uri

import com.asha.libresample2.Resample
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.audio.AudioSink
import com.google.android.exoplayer2.audio.DefaultAudioSink
import com.google.android.exoplayer2.audio.TeeAudioProcessor
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Log
import com.google.android.exoplayer2.util.Util
import com.nortaren.audioid.framework.AudioidException

import java.nio.ByteBuffer
import java.nio.ByteOrder

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource
import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory

import pelvolor.com.sdk.R
import pelvolor.com.sdk.STController

 class SimpleSTPlayer(private val context: Context,
                      clientId: Int,
                      internal val toneListener: STToneListener?,
                      displayAdsAutomatically: Boolean): STPlayer{
    /**
     * Requested playback state: set by play and start, and cleared by pause, stop and release.
     */
    private var isPlaying = false
    var metadataListener: MetadataListener? = null
    /**
     * Created lazily by the first handleBuffer call and reused for every later buffer.
     */
    internal var resampler: Resample? = null
    /**
     * Saved by play so that resume can rebuild the source; calling resume before any play throws,
     * because the property is lateinit.
     */
    private lateinit var url: String
    val stController = STController(context, clientId, displayAdsAutomatically)
    private val exoPlayer: SimpleExoPlayer

    val controller: STController
        get() = stController

    init {
        // Registered before the player is built, so the tone listener is in place before any audio
        // buffer can reach pushSamples.
        stController.setListener(toneListener)
        // Init Player
        val trackSelector = DefaultTrackSelector(context)
        val loadControl = DefaultLoadControl()
        val renderersFactory = object : DefaultRenderersFactory(context) {
            // Last PCM format reported to flush; these stay zero until the first flush, and
            // inSampleRateHz becomes the resampler's input rate.
            var inSampleRateHz = 0
            var inChannelCount = 0
            var inEncoding = 0
            // Replaces the default sink with one whose only audio processor is a tee, which passes
            // audio on unchanged while handing each buffer to the sink below.
            override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean, enableOffload: Boolean): AudioSink {
                return DefaultAudioSink.Builder(context).setAudioProcessors(arrayOf(
                    TeeAudioProcessor(object : TeeAudioProcessor.AudioBufferSink {
                        override fun flush(sampleRateHz: Int, channelCount: Int, encoding: Int) {
                            inSampleRateHz = sampleRateHz
                            inChannelCount = channelCount
                            inEncoding = encoding
                            Log.w("DEBUG", "PCM configuration: sampleRateHz=" + sampleRateHz + ", "
                                    + "channelCount=" + channelCount + ", encoding=" + encoding)
                        }

                        override fun handleBuffer(buffer: ByteBuffer) {
                            if (resampler == null) {
                                resampler = Resample()
                                // Built once from the rate stored by flush, converting to 8000 Hz
                                // with a block size equal to this first buffer's byte count.
                                resampler!!.create(inSampleRateHz, 8000, buffer.remaining(), 1)
                            }

                            // Output space equals the input byte count, which is enough when
                            // downsampling: for example, 4096 input bytes at 44100 Hz shrink to
                            // roughly 743 bytes at 8000 Hz.
                            var outBuffer = ByteBuffer.allocateDirect(buffer.remaining())
                            val outsize = resampler!!.resampleEx(buffer, outBuffer, buffer.remaining())

                            // A non-positive count leaves nothing to push, so the buffer is
                            // skipped.
                            if (outsize <= 0) {
                                return
                            }

                            val inArray = ByteArray(outsize)
                            outBuffer.get(inArray)
                            // Pairs of bytes become 16-bit little-endian samples, and an odd count
                            // drops the last byte; for example, 743 bytes give 371 shorts.
                            val resampledShorts = ShortArray(outsize / 2)
                            ByteBuffer.wrap(inArray).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(resampledShorts)
                            // A decoder failure is logged and passed to onError, but it does not
                            // stop playback or the handling of later buffers.
                            try {
                                // send it out for processing.
                                stController.pushSamples(resampledShorts);
                            } catch (e: AudioidException) {
                                Log.e("NORTAREN_DECODER", e.message.toString())
                                toneListener?.onError(e)
                            }
                        }
                    })
                )).build()
            }
        }
        // The custom renderers factory is what routes decoded audio through the tee above.
        exoPlayer = SimpleExoPlayer.Builder(context, renderersFactory).setTrackSelector(trackSelector).setLoadControl(loadControl).build()
    }

    fun release() {
        exoPlayer.release()
        isPlaying = false
    }

    fun setVolume(leftVolume: Float, rightVolume: Float) {
        exoPlayer.volume = leftVolume
    }

    /**
     * Plain HTTP path without ICY callbacks; it prepares the player and stops it on any playback
     * error, but leaves the start of playback to start().
     */
    fun setDataSource(datasource: String) {
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        val dataSourceFactory = DefaultDataSourceFactory(context.applicationContext, userAgent)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(datasource))
        exoPlayer.prepare(mediaSource)
        exoPlayer.addListener(object: Player.Listener{
            override fun onPlayerError(error: PlaybackException) {
                exoPlayer.stop()
            }
        })
    }

    fun start() {
        exoPlayer.playWhenReady = true
        isPlaying = true
    }

    fun onPrepared() {

    }

    /**
     * Builds a fresh ICY-aware source on each call. Headers and metadata reach metadataListener
     * only if one is set, a playback error stops the player, and playback begins as soon as the
     * player is ready.
     */
    override fun play(url: String) {
        this.url = url
        val userAgent = Util.getUserAgent(context, context.getString(R.string.app_name))
        val mediaDataSourceFactory = IcyHttpDataSourceFactory.Builder(userAgent)
            .setIcyHeadersListener(object: IcyHttpDataSource.IcyHeadersListener {
                override fun onIcyHeaders(headers: IcyHttpDataSource.IcyHeaders) {
                    metadataListener?.onHeader(headers)
                    Log.d("XXX", String.format("onIcyHeaders: %s", headers.toString()))
                }
            })
            .setIcyMetadataChangeListener(object: IcyHttpDataSource.IcyMetadataListener {
                override fun onIcyMetaData(metadata: IcyHttpDataSource.IcyMetadata) {
                    metadataListener?.onMetadata(metadata)
                    Log.d("XXX", String.format("onIcyMetaData: %s", metadata.toString()))
                }
            })
            .build()
        // The ICY factory serves network URIs, while DefaultDataSource still handles local
        // schemes; no transfer listener is given.
        val dataSourceFactory = DefaultDataSourceFactory(context.applicationContext, null, mediaDataSourceFactory)
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(url))
        exoPlayer.prepare(mediaSource)
        exoPlayer.addListener(object: Player.Listener{
            override fun onPlayerError(error: PlaybackException) {
                exoPlayer.stop()
            }
        })
        exoPlayer.playWhenReady = true
        isPlaying = true
    }

    override fun setMetaDataListener(metadataListener: MetadataListener?) {
        this.metadataListener = metadataListener
    }

    /**
     * Resuming replays the saved url from a newly built source rather than continuing, because
     * pause fully stopped the player.
     */
    override fun resume() {
        play(url)
    }

    override fun pause() {
        exoPlayer.stop()
        isPlaying = false
    }

    override fun stop() {
        exoPlayer.stop()
        isPlaying = false
    }

    /**
     * Returns the requested-state flag rather than querying the player.
     */
    override fun isPlaying(): Boolean {
        return isPlaying
    }
}
