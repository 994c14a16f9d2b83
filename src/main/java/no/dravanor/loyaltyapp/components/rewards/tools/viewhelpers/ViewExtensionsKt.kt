/*
 * Holds view extensions for the rewards screens: count-up animations for numbers and progress,
 * Picasso image loading that starts an activity's postponed enter transition, saturation and tint
 * color filters, sign-based text colors and backgrounds, rounded backgrounds, and text changes
 * that fade or hide. None of them keeps state between calls; each animation runs on its own
 * animator.
 */
@file:JvmName("ViewExtensionsKt")

package no.dravanor.loyaltyapp.components.rewards.tools.viewhelpers

import android.animation.ValueAnimator
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import no.dravanor.loyaltyapp.components.rewards.ColorResources
import no.dravanor.loyaltyapp.components.rewards.RewardsDrawables
import no.dravanor.loyaltyapp.components.rewards.tools.customViews.ProgressView

@Suppress("UndocumentedPublicFunction")
internal fun TextView.animateTextValue(end: Int, start: Int = 0) {
    // Counts from start to end with easing, e.g. end 500 shows 0 up to 500 over three seconds.
    val animator = ValueAnimator.ofInt(start, end)

    animator.addUpdateListener {
        val animatedValue = it.animatedValue as Int
        text = animatedValue.toString()
        // A relayout follows each frame because the text width grows as digits are added.
        requestLayout()
    }
    animator.interpolator = FastOutSlowInInterpolator()
    animator.duration = 3000
    animator.start()
}

@Suppress("UndocumentedPublicFunction")
internal fun ProgressView.animateProgress(end: Int, start: Int = 0) {
    level = 0
    val animator = ValueAnimator.ofInt(start, end)
    animator.addUpdateListener {
        progressPercentage = it.animatedValue as Int
        // Each frame sets the new percentage and redraws; the value is not clamped here.
        invalidate()
    }
    animator.interpolator = FastOutSlowInInterpolator()
    animator.duration = 3000
    animator.start()
}

@Suppress("UndocumentedPublicFunction")
internal fun ImageView.loadImageResource(resId: Int, activity: AppCompatActivity) {
    // Success and failure both call supportStartPostponedEnterTransition, so the activity gets
    // the same call whether or not the image loads.
    Picasso.with(context).load(resId).noFade().into(this, object : Callback {
        override fun onSuccess() {
            activity.supportStartPostponedEnterTransition()
        }

        override fun onError() {
            activity.supportStartPostponedEnterTransition()
        }
    })
}

@Suppress("UndocumentedPublicFunction")
internal fun ImageView.loadImageUrl(url: String, activity: AppCompatActivity) {
    Picasso.with(context).load(url).noFade().into(this, object : Callback {
        override fun onSuccess() {
            // On success or error alike the postponed transition starts, so a failed download does
            // not keep it waiting.
            activity.supportStartPostponedEnterTransition()
        }

        override fun onError() {
            activity.supportStartPostponedEnterTransition()
        }
    })
}

@Suppress("UndocumentedPublicFunction")
internal fun ImageView.restoreColor() {
    val matrix = ColorMatrix()
    // Saturation 1 leaves colors as they are, undoing makeGrayscale by replacing its filter.
    matrix.setSaturation(1f)
    val cf = ColorMatrixColorFilter(matrix)
    colorFilter = cf
}

@Suppress("UndocumentedPublicFunction")
internal fun ImageView.makeGrayscale() {
    val matrix = ColorMatrix()
    matrix.setSaturation(0f)  // 0 means grayscale
    val cf = ColorMatrixColorFilter(matrix)
    colorFilter = cf
}

@Suppress("UndocumentedPublicFunction")
internal fun View.setBackgroundForValue(value: Int) {
    // Zero counts as positive, so it gets the positive background.
    val backgroundRes = if (value >= 0) {
        RewardsDrawables.positiveValueBackground
    } else {
        RewardsDrawables.negativeValueBackground
    }
    @Suppress("DEPRECATION")
    background = ContextCompat.getDrawable(context, backgroundRes)
}

@Suppress("UndocumentedPublicFunction")
internal fun ImageView.tintImage(color: Int) {
    // SRC_ATOP keeps the image's alpha and paints the color only over its visible pixels; color is
    // a color value, not a resource id.
    colorFilter  = PorterDuffColorFilter(
        color,
        PorterDuff.Mode.SRC_ATOP
    )
}

@Suppress("UndocumentedPublicFunction")
internal fun LinearLayout.setRoundedBackground(color: Int) {
    val shape = GradientDrawable()
    // Here color is a resource id, resolved through the view's context.
    shape.setColor(ContextCompat.getColor(context, color))
    // Corners are 12 dp converted to pixels.
    shape.cornerRadius = RewardTextFormatter.dpToPx(12).toFloat()
    @Suppress("DEPRECATION")
    background = shape
}

@Suppress("UndocumentedPublicFunction")
internal fun TextView.setTextColorForValue(value: Int) {
    // Zero takes the positive text color, as in setBackgroundForValue.
    val colorResource = if (value >= 0) {
        ColorResources.positiveValueText
    } else {
        ColorResources.negativeValueText
    }

    setTextColor(ContextCompat.getColor(context, colorResource))
}

@Suppress("UndocumentedPublicFunction")
internal fun TextView.fadeSetText(newText: CharSequence) {
    // Equal text skips the animation, so repeated calls do not flicker.
    if (newText == this.text) return

    val fadeAnimation = AlphaAnimation(1f, 0f).apply {
        duration = 200
        repeatCount = 1
        // One reverse repeat fades back in, so the whole cycle lasts 400 ms.
        repeatMode = Animation.REVERSE
        setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {
                // The text is swapped at the repeat point, when the view is fully transparent.
                text = newText
            }
            override fun onAnimationEnd(animation: Animation?) {}
        })
    }

    startAnimation(fadeAnimation)
}

@Suppress("UndocumentedPublicFunction")
internal fun TextView.setTextOrHide(value: String?) {
    if (value == null) {
        // GONE also frees the space; an empty string is still shown as visible.
        this.visibility = View.GONE
    } else {
        this.visibility = View.VISIBLE
        this.text = value
    }
}
