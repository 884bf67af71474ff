/*
 * Shows a two-column staggered grid of shop items, loaded page by page from an HTTP API with 20
 * items per request. Refresh and load-more share getRec, which fetches on a background thread and
 * posts the result to the main thread. There, page decides what happens to the response. On page 1
 * it replaces shopList and the rows are rebuilt through buildItems. On later pages it is appended
 * to both shopList and items. shopList and items are kept in step, so buildItems can regenerate
 * the rows from shopList alone.
 */
package com.ixvovex.aichitutu.fragment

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
import kotlinx.android.synthetic.main.fragment_hot.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class HotFragment : BaseFragment() {
    override fun getLayoutId()= R.layout.fragment_hot

    var page =1
    var shopList:MutableList<ShopBean> = mutableListOf()
    var mAdapter=MultiTypeAdapter()
    var items=Items()
    private var mHandler= Handler()

    override fun initView() {
        mRecyclerView.adapter=mAdapter
        mRecyclerView.layoutManager=StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL)
        // The 6dp spacing is converted to pixels for the two-column layout.
        mRecyclerView.addItemDecoration(GridSpacingItemDecoration(2, DensityUtils.dip2px(activity,6f), true));

        mAdapter.register(ShopItem::class.java,ShopItemViewBinder2())
        mRefreshLayout.autoRefresh()
    }


    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            page=1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // Load-more reuses getRec; the advanced page, for example 2, is what sends the
            // response to the append branch.
            page++
            getRec()
        }
    }


    private fun getRec() {
        object : Thread(){
            override fun run() {
                var url = "https://api.zhetaoke.com:10001/api/api_shishi.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&cid=&page=${page}"
                val jsonResult = HttpUtil.sendGet(url, "utf-8")
                println(jsonResult)

                mHandler.post(object : Thread(){// 在主线程中执行
                    override fun run() {
                       // Returning here skips parsing and also leaves the refresh layout
                       // untouched, since its view is gone.
                       if (view == null) return // 页面已离开
                       try {
                            var  data= GsonUtil.GsonToBean(jsonResult, ShopData::class.java)
                            if (data?.status == 200){
                                if (page ==1){
                                    shopList =data.content.toMutableList()

                                    buildItems()
                                    mRefreshLayout.finishRefresh()
                                }else{
                                    shopList.addAll(data.content.toMutableList())
                                    for (bean in data.content.toMutableList()){
                                        var item=ShopItem()
                                        item.data=bean
                                        items.add(item)
                                    }
                                    mAdapter.items=items
                                    mAdapter.notifyDataSetChanged()

                                    mRefreshLayout.finishLoadMore()
                                }
                            }else{
                                // Only pages above 1 are rolled back. A failed load at page 3
                                // returns page to 2, so the next load-more asks for 3 again, while
                                // page 1 stays at 1.
                                if (page > 1) page--
                                mRefreshLayout.finishRefresh()
                                // Both finish calls are made because this shared path does not
                                // track whether a refresh or a load-more started it.
                                mRefreshLayout.finishLoadMore()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                           if (page > 1) page--
                           mRefreshLayout.finishRefresh()
                           mRefreshLayout.finishLoadMore()
                        }

                    }

                })

            }
        }.start()

    }


    /**
     * Rebuilds every row from shopList, one ShopItem per bean, and reassigns the same items list
     * to the adapter before a full redraw.
     */
    fun buildItems(){
        items.clear()
        for (bean in shopList){
            var item=ShopItem()
            item.data=bean
            items.add(item)
        }
        mAdapter.items=items
        mAdapter.notifyDataSetChanged()
    }

}
