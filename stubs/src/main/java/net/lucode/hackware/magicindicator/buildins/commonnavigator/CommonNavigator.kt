// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry here serves:
// the navigator that lays out the adapter's titles (equal widths in adjust mode, else scrolling) with the
// indicator over them, and tells each title and the indicator how the pager moves.
package net.lucode.hackware.magicindicator.buildins.commonnavigator

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView
import net.lucode.hackware.magicindicator.abs.IPagerNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData

class CommonNavigator(context: Context?) : FrameLayout(requireNotNull(context)), IPagerNavigator {

    /** true：标题平分宽度；false：标题按内容宽度排开，可横向滚动 */
    var isAdjustMode = false

    /**
     * Setting the adapter builds nothing in this stub, and nothing listens for its data changes;
     * titles appear only when onAttachToMagicIndicator runs. The library instead watches the
     * adapter and rebuilds the titles when notifyDataSetChanged is called.
     */
    var adapter: CommonNavigatorAdapter? = null

    private var mScrollView: HorizontalScrollView? = null
    private var mTitleContainer: LinearLayout? = null
    private var mIndicator: IPagerIndicator? = null
    private val mTitles = ArrayList<IPagerTitleView>()
    private val mPositionDataList = ArrayList<PositionData>()
    private var mCurrentIndex = 0
    private var mLastScroll = 0f
    private var mScrollState = SCROLL_STATE_IDLE

    override fun onAttachToMagicIndicator() {
        removeAllViews()
        mTitles.clear()
        val adapter = adapter ?: return
        val content = FrameLayout(context)
        val titleContainer = LinearLayout(context)
        for (i in 0 until adapter.getCount()) {
            val title = adapter.getTitleView(context, i)
            mTitles.add(title)
            if (title is View) {
                val lp = if (isAdjustMode) {
                    LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                } else {
                    LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
                }
                titleContainer.addView(title, lp)
            }
        }
        content.addView(titleContainer, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        mTitleContainer = titleContainer
        // 指示线画在标题下沿
        mIndicator = adapter.getIndicator(context)
        (mIndicator as? View)?.let {
            content.addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        }
        if (isAdjustMode) {
            mScrollView = null
            addView(content, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        } else {
            val scrollView = HorizontalScrollView(context)
            scrollView.isHorizontalScrollBarEnabled = false
            scrollView.isFillViewport = true
            scrollView.addView(content, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
            addView(scrollView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            mScrollView = scrollView
        }
        mCurrentIndex = 0
        mLastScroll = 0f
        selectTitle(0)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val titleContainer = mTitleContainer ?: return
        // 布局后记下各标题位置，交给指示线
        mPositionDataList.clear()
        for (i in 0 until titleContainer.childCount) {
            val v = titleContainer.getChildAt(i)
            // Each title's content bounds come from the measured text of a TextView, or else from
            // the whole view. The library instead asks titles that implement
            // IMeasurablePagerTitleView for their content bounds, and uses the view's own bounds
            // for any other title.
            val contentWidth = if (v is TextView) v.paint.measureText(v.text.toString()).toInt() else v.width
            val contentLeft = v.left + (v.width - contentWidth) / 2
            mPositionDataList.add(PositionData(v.left, v.right, contentLeft, contentLeft + contentWidth))
        }
        val indicator = mIndicator ?: return
        indicator.onPositionDataProvide(mPositionDataList)
        if (mScrollState == SCROLL_STATE_IDLE) {
            indicator.onPageScrolled(mCurrentIndex, 0f, 0)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        mIndicator?.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val now = position + positionOffset
        val leftToRight = now >= mLastScroll
        mLastScroll = now
        val count = mTitles.size
        for (i in mTitles.indices) {
            val title = mTitles[i]
            when {
                i == position && positionOffset == 0f -> title.onEnter(i, count, 1f, leftToRight)
                i == position -> title.onLeave(i, count, positionOffset, leftToRight)
                i == position + 1 -> title.onEnter(i, count, positionOffset, leftToRight)
                else -> title.onLeave(i, count, 1f, leftToRight)
            }
        }
    }

    override fun onPageSelected(position: Int) {
        mCurrentIndex = position
        selectTitle(position)
        mIndicator?.onPageSelected(position)
        // 可滚动时把选中的标题滚到中间
        val scrollView = mScrollView ?: return
        val v = mTitleContainer?.getChildAt(position) ?: return
        scrollView.smoothScrollTo(v.left + v.width / 2 - scrollView.width / 2, 0)
    }

    override fun onPageScrollStateChanged(state: Int) {
        mScrollState = state
        mIndicator?.onPageScrollStateChanged(state)
    }

    private fun selectTitle(index: Int) {
        val count = mTitles.size
        for (i in mTitles.indices) {
            if (i == index) mTitles[i].onSelected(i, count) else mTitles[i].onDeselected(i, count)
        }
    }

    companion object {
        /** 与 ViewPager 的滚动状态值相同 */
        private const val SCROLL_STATE_IDLE = 0
    }
}
