/*
 * Draws a circular progress arc in the accent colour, starting at 12 o'clock and running
 * clockwise, with progress on a 0–100 scale. setProgress animates the stored value from its
 * current level to the target over 200 ms and invalidates the view on each frame, so onDraw
 * redraws the arc at the interpolated value. Only one animation runs at a time: a new call cancels
 * the previous one and starts from the level it had reached.
 */
package callevex.mobile.views.otp

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.CornerPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import kotlin.math.abs
import callevex.abcap.mobile.R

class ProgressCounter @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet) : View(context, attrs) {

    private var progress: Float = 0f
    private val strokeWidth = 15f
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Canvas angle 0 points right, so -90 degrees puts the start of the arc at the top.
     */
    private val startAngle = -90f
    private var animator: ValueAnimator? = null

    private fun drawProgress(canvas: Canvas?) {
        if (canvas != null) {
            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()

            val adjacent = abs(width - height)
            // The diameter always equals the smaller side. For example, width 300 and height 200
            // give adjacent 100 and diameter 200.
            val diameter = if (width > height) width - adjacent else height - adjacent

            val leftPadding = (width - diameter) / 2
            val topPadding = (height - diameter) / 2

            // The rect is centred in the square, inset by twice each padding and by half the
            // stroke width so the whole stroke stays inside the bounds.
            val rect = RectF(
                leftPadding + (paddingLeft * 2) + (strokeWidth / 2),
                topPadding + (paddingTop * 2) + (strokeWidth / 2),
                diameter + leftPadding - (paddingRight * 2) - (strokeWidth / 2),
                diameter + topPadding - (paddingBottom * 2) - (strokeWidth / 2))

            with(paint){
                pathEffect = CornerPathEffect(50f)
                strokeWidth = this@ProgressCounter.strokeWidth
                strokeCap = Paint.Cap.ROUND
                style = Paint.Style.STROKE
                color = ContextCompat.getColor(context, R.color.colorAccent)
                // The progress percent becomes a sweep angle; for example, 25 gives 90 degrees, a
                // quarter circle.
                canvas.drawArc(rect, startAngle, (progress / 100 * 360), false, paint)
            }
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        drawProgress(canvas)
    }

    fun setProgress(toProgress: Float){
        // The animation starts from the current progress, which is the last animated value if an
        // animation is running, so retargeting continues without a jump.
        val from = this.progress

        animator?.cancel()
        val fromPercentageValueAnimator = ValueAnimator.ofFloat(from, toProgress)
        animator = fromPercentageValueAnimator
        with(fromPercentageValueAnimator){
            duration = 200
            interpolator = LinearInterpolator()
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }


}
