/*
 * Hosts the four league standings pages in a ViewPager2, with a MagicIndicator tab strip above it.
 * mDataList drives both sides: initView builds one JiFenChildFragment per name, and
 * initMagicIndicator builds one tab title per name, so tab i, page i and mDataList[i] always refer
 * to the same league. Because mDataList is a property initialiser, it is set when the object is
 * constructed, before initView reads it, even though it is declared further down.
 * ViewPager2Helper.bind ties the indicator to page scrolling, and a tab tap moves the pager.
 */
package com.ixvovex.aichitutu.fragment

import android.content.Context
import android.graphics.Color
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.view.ColorTransitionPagerTitleView
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.util.ViewPager2Helper
import kotlinx.android.synthetic.main.fragment_third.*
import net.lucode.hackware.magicindicator.buildins.UIUtil
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

class JiFenFragment : BaseFragment() {

    internal lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter

    override fun initView() {
        titleBar.centerTextView.text = "积分榜"
        // Rebuilt on each initView call, so a recreated view gets a new set of child fragments.
        mFragmentList = arrayListOf()

        for (i in mDataList.indices) {
            val fragment = JiFenChildFragment.getInstance(mDataList[i])
            mFragmentList.add(fragment)
        }

        mAdapter = object :
            FragmentStateAdapter(this@JiFenFragment) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            // Returns the child built in initView for that position, so each page shows the league
            // at the same index of mDataList.
            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }
        mViewPager2.adapter = mAdapter
        initMagicIndicator()
    }

    private fun initMagicIndicator() {
        mMagicIndicator.setBackgroundColor(Color.parseColor("#ffffff"))

        val mCommonNavigator = CommonNavigator(activity)
        mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mDataList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val view = ColorTransitionPagerTitleView(context)
                view.text = mDataList[index]
                view.normalColor = Color.parseColor("#333333")
                // requireContext() throws if the fragment is no longer attached when a title view
                // is created.
                view.selectedColor = ContextCompat.getColor(requireContext(),R.color.base_color)
                view.setOnClickListener {
                    // Only the pager is changed here; the bind call below moves the indicator to
                    // match.
                    mViewPager2.currentItem = index
                }
                return view
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // MODE_EXACTLY draws the line at the fixed lineWidth rather than the title's
                // width.
                indicator.mode = LinePagerIndicator.MODE_EXACTLY
                // Converts 10 dp to pixels, for example about 30 px on a 3x-density screen.
                indicator.lineWidth = UIUtil.dip2px(context, 10.0).toFloat()
                indicator.setColors(ContextCompat.getColor(requireContext(),R.color.base_color))
                return indicator
            }
        }
        mMagicIndicator.navigator = mCommonNavigator

        // Must run after the navigator is set, so the scroll callbacks have an indicator to drive.
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)
    }

    private val mDataList: List<String> = listOf("英超", "西甲", "意甲", "德甲")
    override fun setListener() {

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_third
    }
}
