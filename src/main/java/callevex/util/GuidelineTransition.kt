/*
 * Animates ConstraintLayout guidelines with one shared 500 ms AutoTransition. A guideline can
 * either move to a fraction of its parent or get a dp margin on one side through the held
 * ConstraintSet.
 */
package callevex.util

import android.transition.AutoTransition
import android.transition.TransitionManager
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Guideline
import callevex.extensions.dpToPx

class GuidelineTransition(private val constraintSet: ConstraintSet) {

    private val transition = AutoTransition().apply {
        duration = 500 // Set transition duration
    }

    fun animateGuideline(guideline: Guideline, constraintLayout: ConstraintLayout, position: Float) {
        // Must come before the layout change so the transition records the old position;
        // guidePercent is a fraction of the parent, where 0.5 puts the guideline at the middle.
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        val params = guideline.layoutParams as ConstraintLayout.LayoutParams
        params.guidePercent = position
        guideline.layoutParams = params
    }

    fun applyGuidelineOffset(guidelineId: Int, direction: Int, offsetDp: Float, constraintLayout: ConstraintLayout) {
        // toInt truncates fractional pixels, so 10.75 px becomes 10.
        val offsetPx = offsetDp.dpToPx(constraintLayout.context).toInt()
        // Cloning first copies the layout's current constraints, so applyTo changes only this
        // margin instead of resetting the rest.
        constraintSet.clone(constraintLayout)
        TransitionManager.beginDelayedTransition(constraintLayout, transition)
        constraintSet.setMargin(guidelineId, direction, offsetPx)
        constraintSet.applyTo(constraintLayout)
    }
}
