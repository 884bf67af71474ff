/*
 * Shows a two-column staggered grid of shops fetched from a URL passed in the intent, with refresh
 * only. A pull, or the automatic refresh in initData, calls getRec. getRec downloads on a new
 * thread and posts a ShopListResultThread to mHandler. That runnable stores the parsed list in
 * shopList and calls buildItems, which wraps each ShopBean in a ShopItem for the adapter.
 */
package com.ixvovex.aichitutu.activity

import android.os.Handler
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.aichitutu.viewbinder.ShopItemViewBinder2
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.shop_list_layout.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class ShopListActivity : BaseActivity() {

    var shopList: MutableList<ShopBean> = ArrayList()

    private var mAdapter: MultiTypeAdapter = MultiTypeAdapter()
    var items = Items()
    /**
     * Created with the activity on the main thread, so runnables posted from the download thread
     * run there.
     */
    private val mHandler = Handler()
    private var url: String = ""
    private var title: String = ""

    override fun getLayoutId(): Int = R.layout.shop_list_layout

    override fun initLiveDataBus() {
    }

    override fun initView() {
        url = intent.getStringExtra("url")
        title = intent.getStringExtra("title")
        titleBar.centerTextView.text = title
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(this, 6f), true))
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder2())
        // Only pull-to-refresh is enabled; ShopListResultThread never ends a load-more.
        mRefreshLayout.setEnableLoadMore(false)
    }

    override fun initData() {
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener { finish() }
        mRefreshLayout.setOnRefreshListener { getRec() }
    }

    private fun getRec() {
        object : Thread() {
            override fun run() {

                val result = HttpUtil.sendGet(url, "utf-8")
                println(result)
                // Parse the response back on the main thread
                mHandler.post(ShopListResultThread(result, this@ShopListActivity))
            }
        }.start()
    }

    fun buildItems() {

        // Cleared first so that a refresh replaces the rows rather than appending to them; items
        // stays the same object the adapter holds.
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
