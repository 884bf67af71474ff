/*
 * Shows a paged feed of dongtai entries. The JSON is fetched over HTTP on a background thread and
 * handed to the main thread through mHandler, where it is parsed and displayed. Pull-to-refresh
 * calls getRec, which requests the first page and replaces items. Load-more bumps page and calls
 * loadMore, which appends the next page to the same items list. The shared items list is
 * reassigned to the MultiTypeAdapter after each change.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.DongtaiItem
import com.ixvovex.aichitutu.data.NewData
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.aichitutu.viewbinder.DongtaiItemViewBinder
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_home.*
import kotlinx.android.synthetic.main.fragment_home.view.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class HomeFragment : BaseFragment() {

    /**
     * Bound to the looper of the thread that creates the fragment; the fetch threads post their
     * results through it so views and the adapter are updated on that thread.
     */
    private var mHandler = Handler()
    private var page =1
    /**
     * Holds only the beans of the most recent response; the accumulated rows live in items.
     */
    var list: MutableList<NewData.DataBean.DongtaiBean> = arrayListOf()
    var mAdapter=MultiTypeAdapter()
    var items=Items()

    override fun getLayoutId()=R.layout.fragment_home

    override fun initView() {
        mRecyclerView.layoutManager=LinearLayoutManager(context)
        mRecyclerView.adapter=mAdapter
        // Each row is a DongtaiItem wrapping one bean, and this binder draws it.
        mAdapter.register(DongtaiItem::class.java,DongtaiItemViewBinder())
    }

    override fun initData() {
        mRefreshLayout.autoRefresh()
    }


    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            page = 1
            getRec()
        }
        mRefreshLayout.setOnLoadMoreListener {
            // The page is advanced before the request, for example from 1 to 2, so loadMore asks
            // for page=2 with 10 per page; a failed load moves it back.
            page++
            loadMore()
        }
    }

    private fun loadMore() {
        object: Thread(){
            override fun run() {
                var url = "http://api.xingxingtiyu.com/v9/dongtai/discovery?token=&page=${page}&per_page=10"
                val jsonResult = HttpUtil.sendGet(url, "utf-8")
                println(jsonResult)
                // The posted object is used only as a Runnable: its run executes on the handler's
                // thread and no new thread is started.
                mHandler.post(object : Thread(){
                    override fun run() {
                        try {
                            var data = GsonUtil.GsonToBean(jsonResult, NewData::class.java)
                            if (data?.status == 200) {
                                list = data.data.dongtai.toMutableList()
                                for (bean in list){
                                    var item=DongtaiItem()
                                    item.data=bean
                                    items.add(item)
                                }
                                mAdapter.items=items
                                mAdapter.notifyDataSetChanged()

                               // The view is null once the fragment's view has been destroyed, so
                               // the check skips touching the refresh layout of a page that is
                               // gone.
                               if (view?.mRefreshLayout != null)  mRefreshLayout.finishLoadMore()
                            }else{
                                // A non-200 status undoes the increment, so the next load-more
                                // retries the same page.
                                page--
                                if (view?.mRefreshLayout != null) mRefreshLayout.finishLoadMore()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            page--
                            if (view?.mRefreshLayout != null) mRefreshLayout.finishLoadMore()
                        }
                    }
                })
            }
        }.start()

    }


    private fun getRec() {
        object: Thread(){
            override fun run() {
                // The page is fixed at 1 here, matching the reset in the refresh listener.
                var url = "http://api.xingxingtiyu.com/v9/dongtai/discovery?token=&page=1&per_page=10"
                val jsonResult = HttpUtil.sendGet(url, "utf-8")
                println(jsonResult)
                mHandler.post(object : Thread(){
                    override fun run() {
                        try {
                            var data = GsonUtil.GsonToBean(jsonResult, NewData::class.java)
                            if (data?.status == 200) {
                                list = data.data.dongtai.toMutableList()
                                // Clearing first makes a refresh replace everything loaded by
                                // earlier load-more calls instead of appending to it.
                                items.clear()
                                for (bean in list){
                                    var item=DongtaiItem()
                                    item.data=bean
                                    items.add(item)
                                }
                                mAdapter.items=items
                                mAdapter.notifyDataSetChanged()

                                if (view?.mRefreshLayout != null)  mRefreshLayout.finishRefresh()
                            }else{
                                if (view?.mRefreshLayout != null) mRefreshLayout.finishRefresh()
                            }
                        }catch (e:Exception){
                            e.printStackTrace()
                            if (view?.mRefreshLayout != null) mRefreshLayout.finishRefresh()
                        }
                    }
                })
            }
        }.start()

    }

}
