/*
 * Shows one product category in a two-column staggered grid, fetched page by page from a remote
 * search endpoint. The category name travels in the arguments bundle from getInstance and is read
 * back in onCreate. Pull-to-refresh resets page to 1 and load-more advances it, and both then call
 * getRec. A page-1 result replaces shopList through buildItems, while later pages append to
 * shopList and items together. On a non-200 status or an exception, page steps back by one so that
 * the next load-more asks for the same page again.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.aichitutu.viewbinder.ShopItemViewBinder2
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_study.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class CategoryChildFragment : BaseFragment() {

    companion object {
        /**
         * The type goes into the arguments bundle under "type", so it survives fragment
         * recreation; onCreate reads it back.
         */
        fun getInstance(type: String = "羽毛球拍"): CategoryChildFragment {
            return CategoryChildFragment().also {
                val bundle = Bundle()
                bundle.putString("type", type)
                it.arguments = bundle
            }
        }
    }

    /**
     * The type is overwritten in onCreate and is sent as the search query.
     */
    private var type = "羽毛球拍"

    /**
     * One-based page index placed in the request, for example refresh gives page=1 and two
     * load-mores give page=3.
     */
    var page = 1

    /**
     * shopList holds every bean loaded so far, and items mirrors it as ShopItem wrappers that the
     * adapter renders.
     */
    var shopList: MutableList<ShopBean> = mutableListOf()
    var mAdapter = MultiTypeAdapter()
    var items = Items()
    private val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment is created without arguments; getInstance always sets
        // them.
        type = arguments!!.getString("type", "羽毛球拍")
    }

    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // Spacing is 6dp converted to pixels, and the true argument also applies it at the outer
        // edges.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(activity, 6f), true))

        // Rows render only for registered types, so this must be done before any ShopItem reaches
        // items.
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())

        // This starts a refresh, which invokes the refresh listener and loads page 1.
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            page =1
            getRec()
        }

        mRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request; if the request fails, getRec moves it back.
            page++
            getRec()
        }
    }

    // Loads the current page for this category in the background and applies the result on the main thread
    private fun getRec() {
        Thread {
            // A blocking GET on the worker thread requests 20 results sorted new for the current
            // type and page.
            val result = HttpUtil.sendGet(
                "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?" +
                        "appkey=YOUR_APP_KEY&page_size=20&sort=new&q=" + type + "&page=" + page, "utf-8"
            )
            println(result)
            // The view and adapter may only be touched on the main thread, so parsing and the UI
            // update are posted there.
            mHandler.post {
                if (view == null) return@post // 页面已离开
                try {
                    var shopData = GsonUtil.GsonToBean(result, ShopData::class.java)
                    // A null parse result or any status other than 200 falls to the else branch.
                    if (shopData?.status == 200) {
                        if (page == 1) {
                            shopList = shopData.content.toMutableList()
                            buildItems()
                            mRefreshLayout.finishRefresh()
                        } else {
                            // Only the new beans are wrapped and appended, which keeps items in
                            // step with shopList without rebuilding it.
                            shopList.addAll(shopData.content.toMutableList())
                            for (bean in shopData.content.toMutableList()) {
                                val item = ShopItem()
                                item.data = bean
                                items.add(item)
                            }
                            mAdapter.items = items
                            mAdapter.notifyDataSetChanged()
                            mRefreshLayout.finishLoadMore()
                        }
                    } else {
                        // The page is rolled back, but it never goes below 1. Both indicators are
                        // finished because either gesture may have started the request.
                        if (page > 1) page--
                        mRefreshLayout.finishRefresh()
                        mRefreshLayout.finishLoadMore()
                    }
                } catch (e: Exception) {
                    // A parsing or UI exception takes the same rollback path as a bad status.
                    e.printStackTrace()
                    if (page > 1) page--
                    mRefreshLayout.finishRefresh()
                    mRefreshLayout.finishLoadMore()
                }
            }
        }.start()
    }

    /**
     * Clears items and rebuilds them from the whole of shopList, then refreshes the adapter in one
     * step; it is used for page 1.
     */
    fun buildItems() {
        items.clear()
        for (bean in shopList) {
            val item = ShopItem()
            item.data = bean
            items.add(item)
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_study
    }

}
