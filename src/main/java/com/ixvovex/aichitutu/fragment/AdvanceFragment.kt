/*
 * Shows the advance list in a vertical RecyclerView under a title bar labeled "进阶". The list is
 * filled from DataManager when the view is built and replaced with a fresh copy on each
 * pull-to-refresh.
 */
package com.ixvovex.aichitutu.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.AdvanceAdapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_club.*

class AdvanceFragment : BaseFragment() {

    private val mAdapter = AdvanceAdapter(mutableListOf())

    override fun initView() {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "进阶"
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The list comes back synchronously, so the refresh indicator can be closed right after
        // the data is set.
        mAdapter.setNewData(DataManager.getAdvanceList(requireContext()))
        mRefreshLayout.finishRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // setNewData swaps in the full list, so repeated refreshes never stack duplicates.
            mAdapter.setNewData(DataManager.getAdvanceList(requireContext()))
            mRefreshLayout.finishRefresh()
        }
    }

    override fun getLayoutId(): Int {
        // This reuses the club layout, whose synthetic imports supply mRecyclerView and
        // mRefreshLayout.
        return R.layout.fragment_club
    }
}
