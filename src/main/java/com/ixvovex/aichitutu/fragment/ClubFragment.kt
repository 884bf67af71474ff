/*
 * Shows the club list in a vertical RecyclerView, loaded from DataManager when the view is built
 * and reloaded on pull-to-refresh.
 */
package com.ixvovex.aichitutu.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.ClubAdapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_club.*

class ClubFragment : BaseFragment() {

    private val mAdapter = ClubAdapter(mutableListOf())

    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // The data arrives synchronously, so the refresh indicator is closed immediately
        // afterwards.
        mAdapter.setNewData(DataManager.getClubList(requireContext()))
        mRefreshLayout.finishRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            // setNewData replaces the list rather than appending, so each refresh shows one fresh
            // copy.
            mAdapter.setNewData(DataManager.getClubList(requireContext()))
            mRefreshLayout.finishRefresh()
        }
    }

    override fun getLayoutId(): Int {
        // This layout supplies the mRecyclerView and mRefreshLayout ids through the synthetic
        // import.
        return R.layout.fragment_club
    }
}
