// Stand-in for the CardStackView library (com.yuyakaido.android:card-stack-view, not served here): a
// RecyclerView whose LayoutManager shows the top cards stacked; swipe() with the set
// SwipeAnimationSetting, or a drag past the swipe threshold, removes the top card, advances
// topPosition and tells the listener. Only the members the app calls exist.
package com.yuyakaido.android.cardstackview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

enum class Direction {
    Left, Right, Top, Bottom;

    companion object {
        @JvmField
        val HORIZONTAL = listOf(Left, Right)
    }
}

enum class Duration(val duration: Int) { Fast(100), Normal(200), Slow(500) }

enum class StackFrom { None, Top, Bottom }

enum class SwipeableMethod {
    AutomaticAndManual, Automatic, Manual, None;

    internal fun canSwipeAutomatically() = this == AutomaticAndManual || this == Automatic
    internal fun canSwipeManually() = this == AutomaticAndManual || this == Manual
}

class SwipeAnimationSetting private constructor(
    val direction: Direction,
    val duration: Int,
    val interpolator: Interpolator
) {
    class Builder {
        private var direction = Direction.Right
        private var duration = Duration.Normal.duration
        private var interpolator: Interpolator = AccelerateInterpolator()

        fun setDirection(direction: Direction) = apply { this.direction = direction }
        fun setDuration(duration: Int) = apply { this.duration = duration }
        fun setInterpolator(interpolator: Interpolator) = apply { this.interpolator = interpolator }
        fun build() = SwipeAnimationSetting(direction, duration, interpolator)
    }
}

interface CardStackListener {
    fun onCardDragging(direction: Direction, ratio: Float)
    fun onCardSwiped(direction: Direction)
    fun onCardRewound()
    fun onCardCanceled()
    fun onCardAppeared(view: View, position: Int)
    fun onCardDisappeared(view: View, position: Int)
}

class CardStackLayoutManager(private val context: Context, private val listener: CardStackListener) :
    RecyclerView.LayoutManager() {
    private var top = 0
    private var visibleCount = 3
    private var translationInterval = 8f
    private var scaleInterval = 0.95f
    private var swipeThreshold = 0.3f
    private var maxDegree = 20f
    private var directions: List<Direction> = Direction.HORIZONTAL
    private var canScrollHorizontal = true
    private var swipeableMethod = SwipeableMethod.AutomaticAndManual
    private var swipeAnimationSetting = SwipeAnimationSetting.Builder().build()
    private var swiping = false

    val topPosition: Int get() = top

    fun setTopPosition(position: Int) { top = position; requestLayout() }
    /**
     * Ignored here, whereas in the library setStackFrom, setCanScrollVertical and
     * setOverlayInterpolator choose the side the stack offsets toward, whether vertical drags
     * count and how the overlay fades.
     */
    fun setStackFrom(stackFrom: StackFrom) {}
    fun setVisibleCount(count: Int) { visibleCount = count }
    fun setTranslationInterval(interval: Float) { translationInterval = interval }
    fun setScaleInterval(interval: Float) { scaleInterval = interval }
    fun setSwipeThreshold(threshold: Float) { swipeThreshold = threshold }
    fun setMaxDegree(degree: Float) { maxDegree = degree }
    fun setDirections(directions: List<Direction>) { this.directions = directions }
    fun setCanScrollHorizontal(canScroll: Boolean) { canScrollHorizontal = canScroll }
    fun setCanScrollVertical(canScroll: Boolean) {}
    fun setSwipeableMethod(method: SwipeableMethod) { swipeableMethod = method }
    fun setOverlayInterpolator(interpolator: Interpolator) {}
    fun setSwipeAnimationSetting(setting: SwipeAnimationSetting) { swipeAnimationSetting = setting }

    override fun generateDefaultLayoutParams() =
        RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT)

    /** Lays out the top visibleCount cards, deepest first so the top card is drawn last. */
    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        detachAndScrapAttachedViews(recycler)
        val density = context.resources.displayMetrics.density
        val last = minOf(top + visibleCount, state.itemCount) - 1
        for (position in last downTo top) {
            val view = recycler.getViewForPosition(position)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            layoutDecoratedWithMargins(view, paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
            val depth = position - top
            val scale = 1f - (1f - scaleInterval) * depth
            view.translationX = 0f
            view.rotation = 0f
            view.translationY = translationInterval * density * depth
            view.scaleX = scale
            view.scaleY = scale
        }
    }

    private fun topView(): View? = if (top < itemCount) findViewByPosition(top) else null

    /** Flings the top card out in the set direction, then removes it. */
    internal fun swipeTop() {
        if (swiping || !swipeableMethod.canSwipeAutomatically() || top >= itemCount) return
        val setting = swipeAnimationSetting
        fling(topView(), setting.direction, setting.duration.toLong(), setting.interpolator)
    }

    private fun fling(view: View?, direction: Direction, duration: Long, interpolator: Interpolator) {
        swiping = true
        if (view == null) return finishSwipe(null, direction)
        // A Top or Bottom setting still flings the card sideways here, to the right, while the
        // library moves it vertically.
        val sign = if (direction == Direction.Left) -1 else 1
        view.animate().translationX(sign * width * 1.5f).rotation(sign * maxDegree)
            .setDuration(duration).setInterpolator(interpolator)
            .withEndAction { finishSwipe(view, direction) }.start()
    }

    private fun finishSwipe(view: View?, direction: Direction) {
        val position = top
        top++
        swiping = false
        view?.let { listener.onCardDisappeared(it, position) }
        requestLayout()
        listener.onCardSwiped(direction)
    }

    internal fun drag(dx: Float) {
        val view = topView() ?: return
        view.translationX = dx
        view.rotation = maxDegree * dx / width.coerceAtLeast(1)
        listener.onCardDragging(if (dx < 0) Direction.Left else Direction.Right, abs(dx) / width.coerceAtLeast(1))
    }

    internal fun release(dx: Float) {
        val view = topView() ?: return
        // Drags are read only along x, so Top and Bottom never arise, though the library also
        // swipes cards up and down.
        val direction = if (dx < 0) Direction.Left else Direction.Right
        if (abs(dx) > width * swipeThreshold && direction in directions && canScrollHorizontal &&
            swipeableMethod.canSwipeManually()) {
            fling(view, direction, Duration.Fast.duration.toLong(), LinearInterpolator())
        } else {
            view.animate().translationX(0f).rotation(0f).setDuration(Duration.Fast.duration.toLong()).start()
            listener.onCardCanceled()
        }
    }
}

class CardStackView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle) {
    private var downX = 0f

    fun swipe() {
        (layoutManager as? CardStackLayoutManager)?.swipeTop()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        val manager = layoutManager as? CardStackLayoutManager ?: return super.onTouchEvent(e)
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> downX = e.x
            MotionEvent.ACTION_MOVE -> manager.drag(e.x - downX)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> manager.release(e.x - downX)
        }
        return true
    }
}
