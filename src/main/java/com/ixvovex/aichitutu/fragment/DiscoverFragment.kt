/*
 * Builds a tabbed discovery screen. A ViewPager2 holds one DiscoverChildFragment for each entry of
 * the fixed label list, and a MagicIndicator tab strip above it shows those same labels. initView
 * builds the fragment list before it creates the adapter, then calls initMagicIndicator, which
 * reads the same label list, so each tab index matches its page position. A tab tap sets the
 * pager's current item, and ViewPager2Helper.bind links the pager and the indicator.
 */
package com.ixvovex.aichitutu.fragment

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.view.ColorTransitionPagerTitleView
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.ViewPager2Helper
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class DiscoverFragment : BaseFragment() {

    /**
     * Each label becomes both a child page (passed to DiscoverChildFragment.getInstance) and a tab
     * title, so the order here sets the page order.
     */
    private val mDataList: List<String> = listOf("考试", "视力", "健身", "健康")
    private lateinit var mAdapter: FragmentStateAdapter
    /**
     * Filled in initView before the adapter is created, because the adapter's getItemCount and
     * createFragment read it directly.
     */
    private lateinit var mFragmentList: ArrayList<BaseFragment>

    override fun getLayoutId(): Int {
        return R.layout.fragment_third
    }

    override fun initView() {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "发现"

        mFragmentList = ArrayList()
        //根据tab的长度创建相应的页面
        for (i in mDataList.indices) {
            val discoverChildFragment = DiscoverChildFragment.getInstance(mDataList[i])
            mFragmentList.add(discoverChildFragment)
        }

        // The adapter returns the prebuilt instances by position rather than making new ones, so
        // page i is the fragment built for mDataList[i].
        mAdapter = object : FragmentStateAdapter(this@DiscoverFragment) {
            override fun getItemCount() = mFragmentList.size

            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }

        requireView().findViewById<ViewPager2>(R.id.mViewPager2).adapter = mAdapter
        // 页面都保留，否则滑动途经的页面自动刷新会被取消，列表留空
        requireView().findViewById<ViewPager2>(R.id.mViewPager2).offscreenPageLimit = mDataList.size

        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        requireView().findViewById<MagicIndicator>(R.id.mMagicIndicator).setBackgroundColor(Color.parseColor("#ffffff"))
        val commonNavigator = CommonNavigator(activity)
        // The tab count and every title come from mDataList, so the tabs line up with the pager
        // pages built in initView.
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return if (mDataList.isEmpty()) 0 else mDataList.size
            }

            // The index captured by the click listener is what maps a tapped tab to the pager page
            // at the same position.
            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val colorTransitionPagerTitleView = ColorTransitionPagerTitleView(context)
                colorTransitionPagerTitleView.text = mDataList[index]
                colorTransitionPagerTitleView.normalColor = Color.parseColor("#333333")
                colorTransitionPagerTitleView.selectedColor = ContextCompat.getColor(
                    requireContext(),
                    R.color.base_color
                )
                colorTransitionPagerTitleView.setOnClickListener {
                    requireView().findViewById<ViewPager2>(R.id.mViewPager2).currentItem = index
                }
                return colorTransitionPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the underline at the fixed lineWidth, here 10dp converted to
                // pixels, instead of the title's width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(ContextCompat.getColor(requireContext(), R.color.base_color))
                return indicator
            }
        }
        requireView().findViewById<MagicIndicator>(R.id.mMagicIndicator).navigator = commonNavigator
        // Links the pager and the indicator so the underline and title colours follow swipes as
        // well as taps.
        ViewPager2Helper.bind(requireView().findViewById<MagicIndicator>(R.id.mMagicIndicator), requireView().findViewById<ViewPager2>(R.id.mViewPager2))

    }

    /**
     * Left empty because tab taps are wired inside getTitleView.
     */
    override fun setListener() {
    }
}
