/*
 * Hosts the app's five bottom tabs: a ViewPager2 whose FragmentStateAdapter serves a fixed
 * fragment list, and a MagicIndicator CommonNavigator whose title views swap icon and text colour
 * on selection. Tapping a tab or receiving one of three LiveDataBus events jumps the pager to a
 * page without animation. On first start, initData shows a privacy dialog that either records
 * consent in SPUtils or closes the activity. The title, icon and fragment lists are parallel and
 * index-matched, so each must hold five entries in the same order.
 */
package com.ixvovex.aichitutu.activity

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.gyf.immersionbar.ImmersionBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.fragment.AdvanceFragment
import com.ixvovex.aichitutu.fragment.ClubFragment
import com.ixvovex.aichitutu.fragment.HomeFragment
import com.ixvovex.aichitutu.fragment.VideoFragment
import com.ixvovex.model.base.BaseActivity
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.fragment.MineFragment
import com.ixvovex.model.param.SPKeys
import com.ixvovex.model.util.LiveDataBus
import com.ixvovex.model.util.SPUtils
import com.ixvovex.model.util.ViewPager2Helper
import com.ixvovex.model.view.PrivacyDialog

import kotlinx.android.synthetic.main.activity_main.*

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView

class MainActivity : BaseActivity() {

    /**
     * Page order here decides what a tab index means: 0 is VideoFragment through 4, MineFragment.
     */
    private lateinit var mFragmentList: ArrayList<BaseFragment>
    private lateinit var mAdapter: FragmentStateAdapter
    /**
     * Tab labels; index i labels page i of mFragmentList.
     */
    private val mTitleList = listOf("课程", "进阶", "俱乐部", "资讯", "我的")
    /**
     * Unselected icons, indexed like mTitleList; mTabSelect holds the selected versions at the
     * same positions.
     */
    private val mTabNormal: List<Int> = listOf(R.mipmap.tab11, R.mipmap.tab22, R.mipmap.tab33, R.mipmap.tab44, R.mipmap.tab55)
    private val mTabSelect: List<Int> = listOf(R.mipmap.tab1, R.mipmap.tab2, R.mipmap.tab3, R.mipmap.tab4, R.mipmap.tab5)

    override fun getLayoutId(): Int {
        return R.layout.activity_main
    }

    override fun initLiveDataBus() {
        // Each bus key maps to a fixed page index: "more_knowledge" opens 2, "more_project" opens
        // 3 and "more_success" opens 1, whatever Boolean value is carried.
        LiveDataBus.get().with("more_knowledge", Boolean::class.java)
            .observe(this, Observer {
                mViewPager2.setCurrentItem(2, false)
            })
        LiveDataBus.get().with("more_project", Boolean::class.java)
            .observe(this, Observer {
                mViewPager2.setCurrentItem(3, false)
            })
        LiveDataBus.get().with("more_success", Boolean::class.java)
            .observe(this, Observer {
                mViewPager2.setCurrentItem(1, false)
            })
    }

    override fun setListener() {
        ivAdd.setOnClickListener {

        }
    }

    override fun initView() {

        ImmersionBar.with(this)
            .transparentBar()
            .init()

        // getItemCount reads mFragmentList only when called, so the list assigned below must exist
        // before the adapter is attached to the pager; swapping those steps would touch an
        // uninitialized lateinit.
        mAdapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return mFragmentList.size
            }

            override fun createFragment(position: Int): Fragment {
                return mFragmentList[position]
            }
        }

        mFragmentList = arrayListOf(
            VideoFragment(),
            AdvanceFragment(),
            ClubFragment(),
            HomeFragment(),
            MineFragment()
        )

        mViewPager2.adapter = mAdapter
        // Swiping is off, so pages change only through tab taps or bus events.
        mViewPager2.isUserInputEnabled = false
        // A limit of 4 with five pages keeps every other page alive beside the current one.
        mViewPager2.offscreenPageLimit = 4

        mMagicIndicator.setBackgroundColor(ContextCompat.getColor(this, R.color.mine_bar_color))
        val commonNavigator = CommonNavigator(this)
        // Adjust mode spreads the five titles evenly across the bar width.
        commonNavigator.isAdjustMode = true
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mTitleList.size
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val commonPagerTitleView = CommonPagerTitleView(context)
                // Each tab inflates its own layout, so the imgTitle and tvTitle captured below
                // belong to this tab only.
                val titleView = LayoutInflater.from(context).inflate(R.layout.mine_pager_title_layout, null)
                val imgTitle = titleView.findViewById<ImageView>(R.id.title_img)
                val tvTitle = titleView.findViewById<TextView>(R.id.title_text)
                tvTitle.text = mTitleList[index]
                // Every tab starts with the unselected look; onSelected switches it to the
                // selected icon and base colour.
                imgTitle.setImageResource(mTabNormal[index])
                commonPagerTitleView.contentView = titleView
                commonPagerTitleView.onPagerTitleChangeListener =
                    object : CommonPagerTitleView.OnPagerTitleChangeListener {
                        override fun onEnter(
                            index: Int,
                            totalCount: Int,
                            enterPercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onLeave(
                            index: Int,
                            totalCount: Int,
                            leavePercent: Float,
                            leftToRight: Boolean
                        ) {
                        }

                        override fun onSelected(index: Int, totalCount: Int) {
                            imgTitle.setImageResource(mTabSelect[index])
                            tvTitle.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.base_color))
                        }

                        override fun onDeselected(index: Int, totalCount: Int) {
                            imgTitle.setImageResource(mTabNormal[index])
                            tvTitle.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.text_color_3))
                        }
                    }
                commonPagerTitleView.setOnClickListener {
                    // false skips the scroll animation, matching the jumps made by the bus
                    // observers.
                    mViewPager2.setCurrentItem(index, false)
                }
                return commonPagerTitleView
            }

            override fun getIndicator(context: Context): IPagerIndicator? {
                // Returning null draws no indicator under the titles; selection shows only through
                // the icon and text colour.
                return null
            }
        }
        mMagicIndicator.navigator = commonNavigator
        ViewPager2Helper.bind(mMagicIndicator, mViewPager2)
    }


    override fun initData() {
        // 首次启动显示隐私协议，同意后不再显示，取消则退出
        if (!SPUtils.getBoolean(this, SPKeys.getPrivacyKey(this))) {
            PrivacyDialog(this, object : PrivacyDialog.PrivacyListener {
                override fun onAgreed() {
                    // The flag is saved only on agree, so cancelling exits and the dialog appears
                    // again on the next start.
                    SPUtils.put(this@MainActivity, SPKeys.getPrivacyKey(this@MainActivity), true)
                }

                override fun onCancel() {
                    finish()
                }
            }).show()
        }
    }
}
