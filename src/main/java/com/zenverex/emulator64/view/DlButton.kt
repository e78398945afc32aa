/*
 * Draws a rounded download button whose whole look comes from its state: either a flat color with
 * a label, or a progress fill with a percentage or waiting text. onDraw does not call the
 * TextView's own drawing, so the shown text comes from the label fields and string resources, not
 * from setText. Drawing sizes come from onSizeChanged, and onMeasure sizes to the default label
 * when the layout asks for wrap_content.
 */
package com.zenverex.emulator64.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import com.zenverex.emulator64.R
import kotlin.math.abs

class DlButton(context: Context, attrs: AttributeSet?):AppCompatTextView(context, attrs, 0) {

    /**
     * Setting state schedules a redraw 10 ms later. Progress has no such setter, so callers change
     * progress and then set state or invalidate to see the new value.
     */
    var state = STATE_INIT
        set(value) {
            field = value
            this.postInvalidateDelayed(10)
        }
    /**
     * Padded content size, which stays zero until onSizeChanged runs; both the background
     * rectangle and the text centering use it.
     */
    private var viewWidth = 0
    private var viewHeight = 0
    var radius = 0.5f
    var progress = 0
    var defaultText = context.getString(R.string.download_start)
    var finishText = context.getString(R.string.download_install)
    var unZipText = context.getString(R.string.download_unzip)
    var failText = context.getString(R.string.download_fail)

    private val bkPaint = Paint()
    private val textPaint = Paint()

    @ColorInt
    var progressColor :Int
    @ColorInt
    var finishBkColor :Int
    @ColorInt
    var defaultBkColor :Int
    @ColorInt
    var finishTextColor :Int

    init {
        // Attributes are read by index from the DlButton styleable, and each one falls back to the
        // literal beside it when the layout omits it. Labels replace the string resources only
        // when given, and unZipText has no attribute.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.DlButton)
        radius          = typedArray.getDimension(8, 0.5f)
        progress        = typedArray.getInt(6, 0)
        progressColor   = typedArray.getColor(7, 0xFF01C27F.toInt())
        finishBkColor   = typedArray.getColor(3, 0xFF01C27F.toInt())
        defaultBkColor  = typedArray.getColor(0, 0xFFF2F2F2.toInt())
        finishTextColor = typedArray.getColor(5, 0xFFFFFFFF.toInt())
        typedArray.getString(1)?.let {
            defaultText = it
        }
        typedArray.getString(4)?.let {
            finishText = it
        }
        typedArray.getString(2)?.let {
            failText = it
        }
        typedArray.recycle()

        bkPaint.style = Paint.Style.FILL_AND_STROKE
        bkPaint.isAntiAlias = true
        // The size is copied only once, so a later text size change on the view never reaches the
        // paint that measures and draws.
        textPaint.textSize = textSize
        textPaint.isAntiAlias = true
    }

    /**
     * Builds a hard two-color split at the progress point: colors[0] runs up to 99.9% of the
     * gradient, and CLAMP extends colors[1] past its end. For progress 40 on a 200 px button the
     * end is at 80.001 px, so about the left 80 px get colors[0] and the rest get colors[1]. The
     * 0.001 keeps the end points apart at progress 0.
     */
    private fun createGradient(colors :IntArray):LinearGradient{
        val w = progress/100f
        return LinearGradient(0f,0f,w*measuredWidth+0.001f,0f,intArrayOf(colors[0],colors[0],colors[1]),
            floatArrayOf(0f, 0.999f,1f), Shader.TileMode.CLAMP);
    }

    /**
     * 绘制纯色背景
     *
     * @param canvas 画布
     * @param color  颜色
     */
    private fun drawBkColor(canvas: Canvas, @ColorInt color: Int) {
        val bkPaint = bkPaint
        bkPaint.color = color
        // The paint is shared with the progress states, and a leftover shader would override the
        // plain color.
        bkPaint.shader = null
        drawRoundRect(canvas,bkPaint)
    }


    /**
     * 在去除内边距后的区域内绘制圆角矩形
     *
     * @param canvas 画布
     * @param paint  画笔
     */
    private fun drawRoundRect(canvas: Canvas, paint: Paint) {
        val rect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
        //小于1时按视图高度计算圆角
        val radius = if (radius < 1) (measuredHeight / radius) else radius
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    private fun drawProgressText(canvas: Canvas,text :String){
        if(text.isEmpty())
            return
        val textPaint = textPaint
        // Text over the filled part is drawn in finishTextColor and text over the unfilled part in
        // the normal text color, split at the same point as the background.
        textPaint.shader = createGradient(intArrayOf(finishTextColor , textColors.defaultColor))
        drawTextCentered(text,textPaint,canvas)
    }

    private fun drawProgressBackground(canvas: Canvas) {
        val colors = intArrayOf(progressColor, defaultBkColor)
        val p = bkPaint
        p.shader = createGradient(colors)
        drawRoundRect(canvas,p)
    }

    private fun drawText(canvas: Canvas,text :String,@ColorInt color :Int){
        if(text.isEmpty())
            return
        val p = textPaint
        p.shader = null
        p.color = color
        drawTextCentered(text,p,canvas)
    }

    private fun drawTextCentered(text :String,paint: Paint,canvas: Canvas){
        val textWidth = textPaint.measureText(text)
        val descent = textPaint.descent()
        // Ascent is negative, so textHeight is negative and y becomes the baseline that centres
        // the glyphs. With a 40 px height, ascent -12 and descent 3, textHeight is -9 and y is
        // 24.5. Measurement always uses textPaint, whichever paint draws.
        val textHeight = descent + textPaint.ascent()
        val x = (viewWidth - textWidth) / 2
        val y = (viewHeight - textHeight) / 2
        canvas.drawText(text, x, y, paint)
    }

    /**
     * Each state fills the whole background first and then draws its label; with no super call,
     * nothing the TextView itself would draw appears.
     */
    override fun onDraw(canvas: Canvas) {
        when(state){
            STATE_INIT -> {
                //默认背景
                drawBkColor(canvas,defaultBkColor)
                drawText(canvas,defaultText,textColors.defaultColor)
            }
            STATE_PROGRESS -> {
                //进度背景
                drawProgressBackground(canvas)
                drawProgressText(canvas,"$progress%")
            }
            STATE_UNZIP -> {
                //解压状态
                drawProgressBackground(canvas)
                drawProgressText(canvas,context.getString(R.string.waiting))
            }
            STATE_FINISH -> {
                //完成的背景并覆盖
                drawBkColor(canvas,finishBkColor)
                drawText(canvas,unZipText,finishTextColor)
            }
            STATE_INSTALL -> {
                //完成的背景并覆盖
                drawBkColor(canvas,finishBkColor)
                drawText(canvas,finishText,finishTextColor)
            }
            STATE_FAIL -> {
                //失败状态
                drawProgressBackground(canvas)
                drawText(canvas,failText,0xFFF05053.toInt())
            }
            STATE_RESTART -> {
                //再试一次
                drawBkColor(canvas,defaultBkColor)
                drawText(canvas,context.getString(R.string.app_restart),textColors.defaultColor)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var width = MeasureSpec.getSize(widthMeasureSpec)
        var height = MeasureSpec.getSize(heightMeasureSpec)
        //得到text绘制的宽度和高度
        val textWidth = textPaint.measureText(defaultText).toInt()
        val descent = textPaint.descent()
        val textHeight = (descent + abs(textPaint.ascent())).toInt()
        // Only wrap_content dimensions are replaced: width by the default label's width, height by
        // descent plus ascent, both without padding. Otherwise the size from super stands.
        if (layoutParams.width==ViewGroup.LayoutParams.WRAP_CONTENT&&layoutParams.height==ViewGroup.LayoutParams.WRAP_CONTENT){
            width= textWidth
            height= textHeight
            setMeasuredDimension(width, height)
        }else if (layoutParams.width==ViewGroup.LayoutParams.WRAP_CONTENT){
            width= textWidth
            setMeasuredDimension(width, height)
        }else if (layoutParams.height==ViewGroup.LayoutParams.WRAP_CONTENT){
            height= textHeight
            setMeasuredDimension(width, height)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewWidth  = width  - paddingLeft - paddingRight
        viewHeight = height - paddingTop - paddingBottom
    }

    companion object{
        /**
         * These are the values onDraw switches on; any other state draws nothing.
         */
        const val STATE_INIT     = 0
        const val STATE_PROGRESS = 1
        const val STATE_UNZIP   = 2
        const val STATE_FINISH   = 3
        const val STATE_INSTALL  = 4
        const val STATE_FAIL     = 5
        const val STATE_RESTART  = 6
    }
}
