/*
 * Shows one category of discover entries in a pull-to-refresh list: the category string comes from
 * the arguments bundle, and each refresh asks DataManager for the matching list and replaces the
 * adapter's data. It is meant to be built through getInstance, which stores the category under the
 * "type" key that onCreate reads back.
 */
package com.ixvovex.aichitutu.fragment

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.DiscoverAdapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseFragment
import kotlinx.android.synthetic.main.fragment_discover.*

class DiscoverChildFragment : BaseFragment() {
    override fun getLayoutId() =R.layout.fragment_discover

    private var type="体育考试"
    private var mAdapter= DiscoverAdapter(ArrayList())


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Because of the !!, a fragment created without arguments, rather than through
        // getInstance, fails here.
        type=arguments!!.getString("type","体育考试")
    }


    override fun initView() {
        mRecyclerView.adapter=mAdapter
        mRecyclerView.layoutManager= LinearLayoutManager(activity)
        mRefreshLayout.autoRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // A type outside these four cases loads nothing, but the refresh is still finished
            // below so the spinner stops.
            when(type){
                "考试"->{
                    mAdapter.setNewData(DataManager.getDiscoverList(requireContext(),"discover1"))
                }
                "健身"->{
                    mAdapter.setNewData(DataManager.getDiscoverList(requireContext(),"discover3"))
                }
                "视力"->{
                    mAdapter.setNewData(DataManager.getDiscoverList(requireContext(),"discover2"))
                }
                "健康"->{
                    mAdapter.setNewData(DataManager.getDiscoverList(requireContext(),"discover4"))
                }
            }
            mRefreshLayout.finishRefresh()
        }

    }

    companion object {

        fun getInstance(type: String="体育考试"):DiscoverChildFragment{
            var fragment= DiscoverChildFragment()
            var bundle= Bundle()
            bundle.putString("type",type)
            fragment.arguments=bundle
            return fragment
        }
    }


}
