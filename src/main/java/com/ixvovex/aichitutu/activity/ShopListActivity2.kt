/*
 * Lists the shops of one category in a two-column grid, with paging and three sort modes. Refresh
 * resets page to 1 and load-more increments it, and both call getRec. getRec builds the query from
 * the current sort, type and page on a background thread and posts a ShopList2ResultThread to
 * mHandler. That runnable reads page, shopList, items and mAdapter to replace or append results,
 * and it rolls page back on failure. A tap on a sort header only changes sort and the header
 * styling, then autoRefresh triggers a page-1 reload through the refresh listener.
 */
package com.ixvovex.aichitutu.activity

import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.aichitutu.viewbinder.ShopItemViewBinder2
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.shop_list_layout2.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShopListActivity2 : BaseActivity() {

    var shopList: MutableList<ShopBean> = ArrayList()

    var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    var items = Items()
    private val mHandler = Handler()
    private var title: String = ""
    /**
     * Category id from the intent extra, default 1, sent as the cid query parameter.
     */
    private var type: Int = 1
    var page: Int = 1
    /**
     * Sort key sent as the sort query parameter; the price and sales headers toggle it between
     * their asc and desc values.
     */
    private var sort: String = "new"

    override fun getLayoutId(): Int = R.layout.shop_list_layout2

    override fun initLiveDataBus() {
    }

    override fun initView() {
        type = intent.getIntExtra("type", 1)
        title = intent.getStringExtra("title")
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(this, 6f), true))
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())
    }

    override fun initData() {
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        mRefreshLayout.setOnRefreshListener {
            page = 1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Incremented before the request; ShopList2ResultThread decrements it again if the
            // page fails to load.
            page++
            getRec()
        }
        tvNew.setOnClickListener {
            sort = "new"
            tvNew.setTextColor(ContextCompat.getColor(this, R.color.base_color))
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            tvNum.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            ivPriceArrow.visibility = View.GONE
            ivNumArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }
        clPrice.setOnClickListener {
            // Goes to price_desc only from price_asc; from any other sort, including price_desc or
            // a sales sort, it goes to price_asc. E.g. new → price_asc (arrow 0°) → price_desc
            // (arrow 180°) → price_asc.
            sort = if (sort == "price_asc") {
                ivPriceArrow.rotation = 180f
                "price_desc"
            } else {
                ivPriceArrow.rotation = 0f
                "price_asc"
            }

            tvNew.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.base_color))
            tvNum.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            ivPriceArrow.visibility = View.VISIBLE
            ivNumArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }
        clNum.setOnClickListener {
            // Same toggle for sales count: the first tap from another sort gives
            // total_sale_num_asc, and the next tap gives total_sale_num_desc.
            sort = if (sort == "total_sale_num_asc") {
                ivNumArrow.rotation = 180f
                "total_sale_num_desc"
            } else {
                ivNumArrow.rotation = 0f
                "total_sale_num_asc"
            }
            tvNew.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            tvPrice.setTextColor(ContextCompat.getColor(this, R.color.text_color_3))
            tvNum.setTextColor(ContextCompat.getColor(this, R.color.base_color))
            ivNumArrow.visibility = View.VISIBLE
            ivPriceArrow.visibility = View.GONE
            mRefreshLayout.autoRefresh()
        }
    }

    private fun getRec() {
        object : Thread() {
            override fun run() {

                // sort, type and page are read when this string is built on the background thread,
                // and each request asks for 20 items per page.
                val result = HttpUtil.sendGet(
                    "https://api.zhetaoke.com:10001/api/api_all.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=$sort&cid=$type&q=&page=$page",
                    "utf-8"
                )
                println(result)
                // Parse the response back on the main thread
                mHandler.post(ShopList2ResultThread(result, this@ShopListActivity2))
            }
        }.start()
    }

    fun buildItems() {
        items.clear()
        shopList.forEach {
            items.add(ShopItem().apply {
                data = it
            })
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }
}
