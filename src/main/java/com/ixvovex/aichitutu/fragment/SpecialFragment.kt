/*
 * Shows a paged, two-column staggered grid of items fetched over HTTP, with pull-to-refresh and
 * load-more. The page counter is the shared state: the refresh listener resets it to 1, the
 * load-more listener advances it, and getRec reads it to build the request and to decide whether
 * the reply replaces or extends the list. The request runs on a background thread, and the parsed
 * reply is handled on the handler's thread through mHandler. initView starts a refresh on the
 * layout, and the refresh listener is what loads page 1.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Handler
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.SpecialAdapter
import com.ixvovex.aichitutu.data.SpecialBean
import com.ixvovex.aichitutu.data.SpecialData
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.model.base.BaseFragment
import me.drakeet.multitype.Items

class SpecialFragment : BaseFragment() {
    override fun getLayoutId(): Int {
        return R.layout.special_fragment
    }

    lateinit var mAdapter: SpecialAdapter
    /**
     * A 1-based page number sent as the page query parameter; it is rolled back on failure, so a
     * failed load-more can be retried for the same page.
     */
    private var page = 1
    /**
     * Mirrors what the adapter shows: replaced on page 1 and appended to on later pages.
     */
    var shopList: MutableList<SpecialBean> = ArrayList()
    var items: Items = Items()
    /**
     * Bound to the looper of the thread that creates the fragment, so posted work runs there.
     */
    private val mHandler = Handler()

    override fun initView() {
        mAdapter = SpecialAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .layoutManager =
            StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addItemDecoration(
                GridSpacingItemDecoration(
                    2,
                    DensityUtils.dip2px(context, 6f),
                    true
                )
            )
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = mAdapter
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).autoRefresh()
    }

    override fun setListener() {
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnRefreshListener {
                page = 1
                getRec()
            }
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .setOnLoadMoreListener {
                // Advanced before the request is sent; getRec lowers it again if the load fails,
                // so a failed load of page 3 leaves page at 2.
                page += 1
                getRec()
            }
    }

    private fun getRec() {
        // Only the network call runs on this thread; all view work is posted back through
        // mHandler.
        Thread {
            // Asks for 20 items per page; page is read when the thread runs, not when the listener
            // fired.
            val result =
                HttpUtil.sendGet(
                    "https://api.zhetaoke.com:10001/api/api_liwu_zhuanti.ashx?appkey=YOUR_APP_KEY&page_size=20&type_id=0&sort=random&page=$page",
                    "utf-8"
                )
            println(result)
            mHandler.post(object : Thread() {
                override fun run() {
                    // requireView below would throw once the view is gone, so a reply that arrives
                    // late is dropped.
                    if (view == null) return // 页面已离开
                    try {
                        val bean: SpecialData? =
                            GsonUtil.GsonToBean(result, SpecialData::class.java)
                        // A null bean from parsing, or any status other than 200, goes to the
                        // failure branch.
                        if (bean?.status == 200) {
                            // Page 1 replaces the list for a refresh; later pages append to both
                            // shopList and the adapter.
                            if (page == 1) {
                                shopList = bean.content.toMutableList()
                                mAdapter.updateData(shopList)
                                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                            } else {
                                shopList.addAll(bean.content.toMutableList())
                                mAdapter.addAll(bean.content.toMutableList())
                                requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                            }
                        } else {
                            // Undoes the load-more increment; page 1 is never lowered.
                            if (page > 1) page--
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                            // Both are finished because the same failure path serves refresh and
                            // load-more.
                            requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Parsing or view errors get the same rollback as a non-200 status.
                        if (page > 1) page--
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishRefresh()
                        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).finishLoadMore()
                    }
                }
            })
        }.start()
    }
}
