/*
 * Gathers callbacks for Fetch, CameraX and Media3 interfaces into one class whose only state is an
 * Int kind fixed at construction. The methods that switch on kind use it to pick between variants,
 * while the others behave the same for every kind. The work splits into three groups: camera
 * surface setup, extractor lookup and image decoding for playback, and listener or session hooks
 * that cast their argument and return.
 */
package app.dispatch2

import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.camera.core.impl.utils.executor.CameraXExecutors
import androidx.camera.video.internal.encoder.OutputConfig
import androidx.media3.common.FlagSet
import androidx.media3.common.ParserException
import androidx.media3.common.util.ListenerSet
import androidx.media3.datasource.BitmapUtil
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.drm.ExoMediaDrm
import androidx.media3.exoplayer.image.BitmapFactoryImageDecoder
import androidx.media3.exoplayer.image.ImageDecoderException
import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.flac.FlacExtractor
import com.tonyodev.fetch2core.Func
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

class MediaComponentAdapter(private val kind: Int) : Func<Any?>, Preview.SurfaceProvider, OutputConfig,
        ListenerSet.Event<Any?>, ListenerSet.IterationFinishedEvent<Any?>, DrmSessionManager.DrmSessionReference,
        ExoMediaDrm.Provider, BitmapFactoryImageDecoder.BitmapDecoder,
        DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, ExtractorsFactory {
    /**
     * Every secondary constructor reduces to a kind. This form, the LoadEventInfo form and the
     * count form pass their Int through, while the remaining ones fix 23, 18 or 8.
     */
    constructor(eventTime: AnalyticsListener.EventTime,
                graph: Any?, kind: Int) : this(kind)

    constructor(time: AnalyticsListener.EventTime,
                total: Long) : this(23)

    constructor(time: AnalyticsListener.EventTime,
                unused: Boolean, kind: Int) : this(18)

    constructor(eventTime: AnalyticsListener.EventTime,
                msg: LoadEventInfo,
                updated: MediaLoadData,
                tag: Int) : this(tag)

    constructor(times: Int, conditionId: Long,
                eventTime: AnalyticsListener.EventTime) : this(8)

    constructor(tag: AnalyticsListener.EventTime, count: Int) : this(count)

    override fun a(request: SurfaceRequest) {
        // The texture gets its default buffer size from request.b's width and height, then is
        // detached from the GL context before a Surface is wrapped around it.
        val surfaceTexture = SurfaceTexture(0).apply {
            setDefaultBufferSize(request.b.width, request.b.height)
            detachFromGLContext()
        }
        val surface = Surface(surfaceTexture)
        request.a(surface, CameraXExecutors.a(),
            androidx.camera.core.internal.a(surface, surfaceTexture))
    }

    @Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class,
            InvocationTargetException::class)
    /**
     * Kind 27 looks up the FLAC extractor and returns its Int constructor only when
     * FlacLibrary.isAvailable reports true. Every other kind returns the MIDI extractor's
     * no-argument constructor, and a class absent at run time surfaces as the declared
     * ClassNotFoundException.
     */
    override fun b(): Constructor<out Extractor>? {
        when (kind) {
            27 -> {
                DefaultExtractorsFactory.e
                // Comparing with Boolean.TRUE through equals makes a null or non-Boolean result
                // from invoke count as unavailable, so null is returned.
                return if (java.lang.Boolean.TRUE == Class.forName(
                        "androidx.media3.decoder.flac.FlacLibrary"
                ).getMethod("isAvailable").invoke(null)
                ) {
                    Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(
                        Extractor::class.java
                    ).getConstructor(
                        Integer.TYPE
                    )
                } else {
                    null
                }
            }
            else -> {
                DefaultExtractorsFactory.e
                return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                        .asSubclass(Extractor::class.java).getConstructor()
            }
        }
    }

    override fun c(o: Any?) {
        // The List cast runs before the switch, so any non-List argument throws ClassCastException
        // whatever kind holds.
        val collection = (o as List<*>)
        when(kind) {
            0 -> collection.isEmpty()
            1 -> collection.isEmpty()
            2 -> collection.isEmpty()
            3 -> collection.isEmpty()
            else -> collection.isEmpty()
        }
    }

    override fun e(o: Any?, set: FlagSet?) {
        val listener = o as AnalyticsListener
    }

    @Throws(ImageDecoderException::class)
    override fun f(length: Int,
                   data: ByteArray): Bitmap {
        // Decodes the first length bytes of data. A ParserException is rewrapped with both sizes
        // in the message, so data.size 10 and length 4 read as (data.length = 10, input length =
        // 4), while an IOException is wrapped as is.
        try {
            return BitmapUtil.decode(data, length, null)
        } catch (e: ParserException) {
            throw ImageDecoderException("Could not decode image data with BitmapFactory. " +
                    "(data.length = " + data.size.toString() +
                    ", input length = " + length + ")", e)
        } catch (e: IOException) {
            throw ImageDecoderException(e)
        }
    }

    override fun g(): Array<Extractor> {
        // The unchecked cast to Array<Extractor> holds because the only slot is filled with a new
        // FlacExtractor before returning.
        val arr = arrayOfNulls<Extractor>(1)
        arr[0] = FlacExtractor()
        return arr as Array<Extractor>
    }

    override fun invoke(o: Any?) {
        // The AnalyticsListener cast comes before the switch, so a wrong argument type fails with
        // ClassCastException for every kind.
        val listener = o as AnalyticsListener
        when(kind) {
            7 -> listener.javaClass
            8 -> listener.javaClass
            9 -> listener.javaClass
            10 -> listener.javaClass
            11 -> listener.javaClass
            12 -> listener.javaClass
            13 -> listener.javaClass
            14 -> listener.javaClass
            15 -> listener.javaClass
            16 -> listener.javaClass
            17 -> listener.javaClass
            18 -> listener.javaClass
            19 -> listener.javaClass
            21 -> listener.javaClass
            22 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    override fun release() {}
}
