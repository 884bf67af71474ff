/*
 * Shows a refreshable list of matches fetched over HTTP. initView attaches the adapter and calls
 * autoRefresh, which fires the refresh listener and so getRec, so the first load goes through the
 * same path as a pull-to-refresh. getRec does the network call on a background thread, then posts
 * parsing and adapter updates to mHandler's thread.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.LiveAdapter
import com.ixvovex.aichitutu.data.LiveBean
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_live.*

@Suppress("DEPRECATION")
class LiveFragment : BaseFragment() {


    internal var mAdapter = LiveAdapter(ArrayList())

    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            getRec()
        }
    }

    private fun getRec() {

        object : Thread() {
            override fun run() {
                val result =
                    HttpUtil.sendGet(
                        "http://api.smty8.com/match/list?type=5&ts=" + (System.currentTimeMillis() / 1000).toString(),
                        "utf-8"
                    )
                println(result)
                mHandler.post(object : Thread() {
                    override fun run() {
                        // Skips all view work if the fragment's view was destroyed while the
                        // request was running.
                        if (view == null) return // 页面已离开
                        try {
                            val bean: LiveBean? =
                                GsonUtil.GsonToBean(result, LiveBean::class.java)
                            if (bean?.code != null && bean?.code == 0) {
                                // The teams and events from the same response are given to the
                                // adapter before the match list is replaced.
                                mAdapter.setKey(bean.data.teams, bean.data.events)
                                mAdapter.setNewData(bean.data.matches)
                                mRefreshLayout.finishRefresh()
                            } else {
                                mRefreshLayout.finishRefresh()
                            }

                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                        }

                    }
                })
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_live
    }

    private val mHandler = Handler()

}
