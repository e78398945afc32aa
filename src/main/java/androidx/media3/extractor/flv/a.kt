/*
 * Implements several single-method callback interfaces in one class, and the constructor value a
 * picks the branch each method takes. One instance can act as an extractor factory, an ID3 frame
 * filter, a corner-size mapper, a Gson object constructor, a refresh-header factory, a
 * download-list callback and a length counter. The methods share no state beyond a, so the same
 * number can mean different things in different methods: 3 casts to Track in apply but gives a
 * WavExtractor in g. Values a method does not match fall into its default branch.
 */
package androidx.media3.extractor.flv

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Path
import android.text.Editable
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentActivity
import androidx.media3.common.util.TimestampAdjuster
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory
import androidx.media3.extractor.metadata.id3.Id3Decoder
import androidx.media3.extractor.mp4.Mp4Extractor
import androidx.media3.extractor.mp4.Track
import androidx.media3.extractor.ogg.OggExtractor
import androidx.media3.extractor.text.CuesWithTiming
import androidx.media3.extractor.text.SubtitleParser
import androidx.media3.extractor.ts.Ac3Extractor
import androidx.media3.extractor.ts.Ac4Extractor
import androidx.media3.extractor.ts.AdtsExtractor
import androidx.media3.extractor.ts.DefaultTsPayloadReaderFactory
import androidx.media3.extractor.ts.PsExtractor
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.wav.WavExtractor
import com.lorlaro.retrorunner.Delegate
import com.lorlaro.retrorunner.RetroRunnerActivity
import com.valranex.common.extension.logger
import com.valranex.common.utils.DlUtil
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.ClampedCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textfield.TextInputLayout
import com.google.common.base.Function
import com.google.common.collect.ImmutableList
import com.google.common.collect.ImmutableMultiset
import com.google.common.net.MediaType
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.scwang.smart.drawable.ProgressDrawable
import com.scwang.smart.refresh.classics.ArrowDrawable
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.header.classics.R
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.SpinnerStyle
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator
import com.scwang.smart.refresh.layout.util.SmartUtil
import com.smarx.notchlib.INotchScreen
import com.tonyodev.fetch2.Download
import com.tonyodev.fetch2core.Func
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// One implementation shared by several single-method interfaces; [a] selects the behaviour.
class a(val a: Int) : ExtractorsFactory, Id3Decoder.FramePredicate,
    ShapeAppearanceModel.CornerSizeUnaryOperator, Function<Any?, Any?>, TextInputLayout.LengthCounter,
    INotchScreen.NotchScreenCallback, ObjectConstructor<Any>, DefaultRefreshHeaderCreator,
    Func<List<Download>>, Delegate.Fn<Boolean> {
    /**
     * Adds one FetchTask per download to the shared DlUtil.task list without checking for
     * duplicates, so the logged count is the list's total size and not the number just added.
     */
    override fun c(downloads: List<Download>) {
        val task = DlUtil.task
        downloads.forEach {
            task.add(DlUtil.FetchTask(it.url, null))
        }
        logger(DlUtil).log(Log.DEBUG, "mapDownload %d", task.size)
    }
    /**
     * When a is 1 no frame is accepted. Otherwise the first three ids must match exactly, and the
     * fourth is ignored when i is 2: ids 67,79,77,77 pass for any i, while 67,79,77,0 pass only
     * when i is 2.
     */
    override fun e(i: Int, id31: Int, id32: Int, id33: Int, id34: Int): Boolean {
        return when(a) {
            1 -> false
            // "COMM" or "MLLT" frames
            else -> (id31 == 67
                    && id32 == 79
                    && id33 == 77
                    && (id34 == 77 || i == 2))
                    || (id31 == 77
                    && id32 == 76
                    && id33 == 76
                    && (id34 == 84 || i == 2))
        }
    }

    /**
     * Hands the boolean straight to RetroRunnerActivity and keeps no result of its own.
     */
    override fun invoke(value: Boolean) {
        RetroRunnerActivity.ignoreLoadStateResult(value)
    }

    /**
     * Only AbsoluteCornerSize values are wrapped in a ClampedCornerSize built from the same a;
     * every other size, and null, is returned unchanged.
     */
    override fun a(size: CornerSize?): CornerSize? {
        var size = size
        if (size is AbsoluteCornerSize) {
            size = ClampedCornerSize(size.a)
        }
        return size
    }

    /**
     * Builds a new ClassicsHeader each call, fills it from defaults, the inflated layout and a
     * styled-attribute array, and then sets its last-update time.
     */
    override fun f(
        context: Context,
        layout: SmartRefreshLayout
    ): ClassicsHeader {
        return ClassicsHeader(context, null, 0).apply {
            val thisRef = this
            m = 500
            n = 20
            o = 20
            p = 0
            b = SpinnerStyle.d
            // This key is extended with the context's class name further down before it is used to
            // read preferences.
            q = "LAST_UPDATE_TIME"
            v = true
            // Passing the header as root attaches the inflated layout to it, which the
            // findViewById calls below rely on.
            View.inflate(context, com.valranex.downloader.R.layout.emu_refresh_header, thisRef)
            e = findViewById(2131362765)
            s = findViewById(2131362769)
            f = findViewById(2131362767)
            d = findViewById(2131362768)
            val layoutRight = e.layoutParams as RelativeLayout.LayoutParams
            val layoutRight2 = f.layoutParams as RelativeLayout.LayoutParams
            // Every attribute read below must happen before recycle() near the end; the array
            // cannot be read after it is recycled.
            val typedArray = context.obtainStyledAttributes(null, R.styleable.a)
            LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).topMargin =
                typedArray.getDimensionPixelSize(20, SmartUtil.dp2px(0f))
            layoutRight2.rightMargin = typedArray.getDimensionPixelSize(4, SmartUtil.dp2px(20f))
            layoutRight.rightMargin = layoutRight2.rightMargin
            layoutRight.width = typedArray.getLayoutDimension(3, layoutRight.width)
            layoutRight.height = typedArray.getLayoutDimension(3, layoutRight.height)
            layoutRight2.width = typedArray.getLayoutDimension(6, layoutRight2.width)
            layoutRight2.height = typedArray.getLayoutDimension(6, layoutRight2.height)
            layoutRight.width = typedArray.getLayoutDimension(7, layoutRight.width)
            layoutRight.height = typedArray.getLayoutDimension(7, layoutRight.height)
            layoutRight2.width = typedArray.getLayoutDimension(7, layoutRight2.width)
            layoutRight2.height = typedArray.getLayoutDimension(7, layoutRight2.height)
            m = typedArray.getInt(9, m)
            v = typedArray.getBoolean(8, true)
            b = SpinnerStyle.h[typedArray.getInt(1, b.a)]


            // An image from the attributes wins; the default ArrowDrawable is used only when the
            // layout left the view without a drawable.
            if (typedArray.hasValue(2)) {
                e.setImageDrawable(typedArray.getDrawable(2))
            } else if (e.drawable == null) {
                h = ArrowDrawable()
                h.a.setColor(-0x99999a)
                e.setImageDrawable(h)
            }

            if (typedArray.hasValue(5)) {
                f.setImageDrawable(typedArray.getDrawable(5))
            } else if (f.drawable == null) {
                val drawable = ProgressDrawable()
                drawable.b = 0
                drawable.c = 0
                drawable.d = 0
                drawable.f = Path()
                // The animator runs linearly, since a null interpolator means linear, from 30 to
                // 3600 over 10 seconds and restarts forever.
                val animator = ValueAnimator.ofInt(30, 3600)
                drawable.e = animator
                animator.setDuration(10000L)
                animator.interpolator = null
                animator.repeatCount = ValueAnimator.INFINITE
                animator.repeatMode = ValueAnimator.RESTART
                i = drawable
                drawable.a.setColor(-0x99999a)
                f.setImageDrawable(i)
            }
            // Text sizes change only when the attribute is present; the dp defaults are used only
            // as fallback arguments to the read.
            if (typedArray.hasValue(19)) {
                d.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(19, SmartUtil.dp2px(16f)).toFloat())
            }
            if (typedArray.hasValue(18)) {
                s.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimensionPixelSize(18, SmartUtil.dp2px(12f)).toFloat())
            }
            // A primary color from attributes is stored and passed to g when g is set.
            if (typedArray.hasValue(10)) {
                val color = typedArray.getColor(10, 0)
                k = true
                l = color
                g?.c(this, color)
            }
            if (typedArray.hasValue(0)) k(typedArray.getColor(0, 0))
            // Each text field takes the attribute string when present and otherwise a string
            // resource; C must be set before the date format is built from it.
            if (typedArray.hasValue(14)) {
                w = typedArray.getString(14)
            } else {
                w = context.getString(2131952054)
            }
            if (typedArray.hasValue(13)) {
                y = typedArray.getString(13)
            } else {
                y = context.getString(2131952053)
            }

            if (typedArray.hasValue(16)) {
                z = typedArray.getString(16)
            } else {
                z = context.getString(2131952056)
            }

            if (typedArray.hasValue(12)) {
                A = typedArray.getString(12)
            } else {
                A = context.getString(2131952052)
            }

            if (typedArray.hasValue(11)) {
                B = typedArray.getString(11)
            } else {
                B = context.getString(2131952051)
            }

            if (typedArray.hasValue(17)) {
                D = typedArray.getString(17)
            } else {
                D = context.getString(2131952057)
            }

            if (typedArray.hasValue(15)) {
                x = typedArray.getString(15)
            } else {
                x = context.getString(2131952055)
            }

            if (typedArray.hasValue(21)) {
                C = typedArray.getString(21)
            } else {
                C = context.getString(2131952058)
            }
            // The date pattern comes from C, so a changed C after this line does not affect u.
            u = SimpleDateFormat(C, Locale.getDefault())

            typedArray.recycle()

            f.animate().setInterpolator(null)
            // Outside edit mode the header shows w and hides the f view; in edit mode it shows x
            // and hides e instead.
            s.visibility = if (v) View.VISIBLE else View.GONE
            d.text = if (isInEditMode) x else w
            if (isInEditMode) {
                e.visibility = View.GONE
            } else {
                f.visibility = View.GONE
            }
            // When the context is a FragmentActivity whose H() list is not empty, the time is set
            // to now and the preference lookup is skipped, so t stays unset on that path. A throw
            // here is printed and falls through to the preference path.
            try {
                if (context is FragmentActivity) {
                    val fm = (context as FragmentActivity).supportFragmentManager

                    if (fm != null
                        && fm.H().size > 0
                    ) {
                        l(Date())
                        return@apply
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // The key becomes the base text followed by the context's class name, so each activity
            // class keeps its own stored time.
            q += context.javaClass.name
            t = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE)
            // With no stored value the default is the current time, so a first display shows now.
            l(Date(t.getLong(q, System.currentTimeMillis())))
        }
    }

    /**
     * Values 20 through 27 each pick one ConstructorConstructor call; every other value, including
     * 0, uses t().
     */
    override fun construct(): Any {
        return when (a) {
            20 -> ConstructorConstructor.p()
            21 -> ConstructorConstructor.c()
            22 -> ConstructorConstructor.j()
            23 -> ConstructorConstructor.a()
            24 -> ConstructorConstructor.h()
            25 -> ConstructorConstructor.b()
            26 -> ConstructorConstructor.l()
            27 -> ConstructorConstructor.r()
            else -> ConstructorConstructor.t()
        }
    }

    /**
     * The cast for the chosen branch throws ClassCastException when the input has another type.
     */
    override fun apply(input: Any?): Any? {
        return when(a) {
            // Only checks the type; the same object is returned.
            3 -> input as Track
            6 -> {
                val time = (input as CuesWithTiming).b
                // This one sentinel value is replaced by 0, and every other time passes through
                // unchanged.
                if (time == -9223372036854775807L) 0L else time
            }
            18 -> {
                val s = input as String
                // The string is returned as is only when MediaType.g.n accepts it and it is
                // non-empty. Otherwise it is wrapped in double quotes: for a"b the result is
                // "a\"b", and an empty string becomes "".
                if (!MediaType.g.n(s) || s.isEmpty()) {
                    StringBuilder(s.length + 16).run {
                        append('"')
                        for (i in 0 until s.length) {
                            val c = s[i]
                            // Only carriage return, backslash and double quote get a backslash
                            // before them; other characters, newline included, are copied as they
                            // are.
                            if (c == '\r' || c == '\\' || c == '"') {
                                append('\\')
                            }
                            append(c)
                        }
                        append('"')
                        toString()
                    }
                } else {
                    s
                }
            }
            else -> ImmutableMultiset.copyOf((input as Collection<*>))
        }
    }

    /**
     * Every value of a counts characters the same way, and null text counts as 0.
     */
    override fun b(editable: Editable?): Int {
        return when(a) {
            else -> editable?.length ?: 0
        }
    }

    /**
     * Returns a one-element array with a new extractor each call, chosen by a; values not listed,
     * such as 1, 2, 3 or 6, give a WavExtractor.
     */
    override fun g(): Array<Extractor> = arrayOf(
        when (a) {
            // Starts from an empty payload-reader flag list and a timestamp adjuster at offset 0.
            11 -> TsExtractor(
                1, SubtitleParser.Factory.UNSUPPORTED, TimestampAdjuster(0L),
                DefaultTsPayloadReaderFactory(ImmutableList.of())
            )
            10 -> PsExtractor()
            9 -> AdtsExtractor()
            8 -> Ac4Extractor()
            7 -> Ac3Extractor()
            5 -> OggExtractor()
            4 -> Mp4Extractor(SubtitleParser.Factory.UNSUPPORTED, 16)
            0 -> FlvExtractor()
            else -> WavExtractor()

        }

    )
}
