/*
 * Shows a paged, two-column staggered grid of shop items loaded from a URL passed in the intent.
 * Pull-to-refresh resets page to 1 and swipe-up increments it. Both call getRec, which fetches on
 * a background thread and posts the parsing and UI updates back through mHandler. Page 1 replaces
 * shopList and rebuilds items, while later pages append to both, so the two lists hold the same
 * goods in the same order. A non-200 status or an exception rolls page back, so the next load-more
 * asks for the same page again.
 */
package com.ixvovex.aichitutu.activity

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
import com.ixvovex.model.base.BaseActivity

import kotlinx.android.synthetic.main.shop_banner_layout.*

import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class BannerShopActivity : BaseActivity() {

    private var shopList = mutableListOf<ShopBean>()
    val mAdapter = MultiTypeAdapter()
    var items = Items()
    /**
     * Created while the activity is being constructed on the main thread, so posted work runs
     * where the adapter and refresh layout may be touched.
     */
    private val mHandler = Handler()
    private var title = ""
    var page = 1
    private var url=""
    override fun getLayoutId(): Int {
        return R.layout.shop_banner_layout
    }

    override fun initLiveDataBus() {
    }

    override fun initView() {
        // Removes the first-page parameter so getRec can append its own page number: for example
        // "...&cat=3&page=1" becomes "...&cat=3", and page 2 then requests "...&cat=3&page=2".
        url = intent.getStringExtra("url").replace("&page=1","")
        title = intent.getStringExtra("title")
        titleBar.centerTextView.text= title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(this, 6f), true))
        mAdapter.register<ShopItem>(ShopItem::class.java, ShopItemViewBinder2())
    }

    override fun initData() {
        // autoRefresh fires the refresh listener registered in setListener, which loads page 1.
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        mRefreshLayout.setOnRefreshListener {
            // Reset before the request so the posted callback sees page == 1 and replaces the list
            // instead of appending to it.
            page = 1
            getRec()
        }

        mRefreshLayout.setOnLoadMoreListener {
            //上拉加载
            page++
            getRec()
        }
    }

    private fun getRec() {
            Thread {
                val data: String? = HttpUtil.sendGet(url + "&page="+page, "utf-8")
                println(data)
                // Any exception while parsing or updating the views is caught below and handled
                // like a failed page.
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val shopData = GsonUtil.GsonToBean(data, ShopData::class.java)
                            if (shopData?.status == 200) {
                                //刷新
                                if (page==1) {
                                    // Replacing the list drops results from earlier pages on
                                    // refresh.
                                    shopList = shopData.content.toMutableList()
                                    buildItems()
                                    mRefreshLayout.finishRefresh()
                                } else {
                                    shopList.addAll(shopData.content.toMutableList())
                                    // Only the newly loaded goods are wrapped and appended, so
                                    // earlier grid entries keep their positions.
                                    for (item in shopData.content.toMutableList()) {
                                        val shopItem = ShopItem()
                                        shopItem.data=item
                                        items.add(shopItem)
                                    }
                                    mAdapter.items=items
                                    mAdapter.notifyDataSetChanged()
                                    mRefreshLayout.finishLoadMore()
                                }
                            }else{
                                // Undoes the load-more increment so the same page is requested
                                // next time, while page never drops below 1.
                                if (page > 1) page--
                                mRefreshLayout.finishRefresh()
                                // Both finish calls are made because the request may have come
                                // from either gesture.
                                mRefreshLayout.finishLoadMore()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            if (page > 1) page--
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                        }
                    }
                })
            }.start()
    }

    /**
     * Rebuilds items from the whole of shopList and is called after a first-page load.
     */
    fun buildItems(){
        items.clear()
        for(item in shopList){
            val shopItem = ShopItem()
            shopItem.data=item
            items.add(shopItem)
        }
        mAdapter.items=items
        mAdapter.notifyDataSetChanged()
    }
    

}
