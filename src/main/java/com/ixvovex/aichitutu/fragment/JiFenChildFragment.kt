/*
 * Shows the standings table for one league, chosen by the league name passed to getInstance.
 * onCreate reads that name from the arguments, and initView turns it into a numeric league id,
 * attaches the adapter and starts the first load. getRec does the HTTP GET on a new background
 * thread and posts the parsing back through mHandler, so the adapter and refresh layout are
 * touched only on the handler's thread. Pull-to-refresh calls getRec again with the same league
 * id.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.JiFenAdapter
import com.ixvovex.aichitutu.data.JiFenBean
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_jifen.*
import me.drakeet.multitype.Items

@Suppress("DEPRECATION")
class JiFenChildFragment : BaseFragment() {


    /**
     * Used as is when the type matches none of the names in initView.
     */
    private var leagueId = 37
    private var type = "西甲"

    companion object {
        /**
         * Use this instead of the constructor, since onCreate expects the "type" argument to be
         * present.
         */
        fun getInstance(type: String = "西甲"): JiFenChildFragment {
            val fragment = JiFenChildFragment()
            val bundle = Bundle()
            bundle.putString("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }

    internal var mAdapter = JiFenAdapter(ArrayList())
    var items = Items()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was built without arguments; if the arguments lack the "type"
        // key, "西甲" is used.
        this.type = arguments!!.getString("type", "西甲")
    }

    override fun initView() {

        // For example, "德甲" gives league id 38; any other string leaves leagueId at 37.
        when (this.type) {
            "西甲" -> this.leagueId = 36
            "德甲" -> this.leagueId = 38
            "英超" -> this.leagueId = 35
            "意甲" -> this.leagueId = 37
        }
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        this.getRec()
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
                        "http://api.xingxingtiyu.com/v8/league/popular?token=&league_id=" + leagueId.toString(),
                        "utf-8"
                    )
                println(result)
                // The Thread object is only used as a Runnable: the handler runs its run() on its
                // own looper, and the thread itself is never started.
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            val bean: JiFenBean? =
                                GsonUtil.GsonToBean(result, JiFenBean::class.java)
                            // A null bean, from empty or unparseable JSON, makes status null and
                            // falls through to the else branch, so the refresh indicator still
                            // stops.
                            if (bean?.status != null && bean?.status == 200) {
                                mAdapter.setNewData(bean.data.jifenbang.teams)
                                mRefreshLayout?.finishRefresh()
                            } else {
                                mRefreshLayout?.finishRefresh()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout?.finishRefresh()
                        }

                    }
                })
            }
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_jifen
    }

    /**
     * Handler() with no argument binds to the looper of the thread that creates the fragment,
     * which is the thread getRec posts its results to.
     */
    private val mHandler = Handler()

}
