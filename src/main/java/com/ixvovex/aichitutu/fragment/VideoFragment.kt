/*
 * Shows the course list from DataManager's "course" source. The list loads once when the view is
 * created, and again on every pull-to-refresh. The load is synchronous, so the refresh header
 * closes right after it.
 */
package com.ixvovex.aichitutu.fragment

import androidx.recyclerview.widget.LinearLayoutManager

import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.VideoAdapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseFragment

import kotlinx.android.synthetic.main.fragment_club.*

/**
 * 课程（assets/course.json）
 */
class VideoFragment : BaseFragment() {

    // The adapter is built with an empty list when the fragment is constructed, before any view
    // exists. initView attaches it and fills it.
    private val mAdapter = VideoAdapter(mutableListOf())

    override fun initView() {
        // The title bar is looked up directly from the inflated view. The list and refresh views
        // come from the fragment_club synthetic import, so this layout must keep those ids.
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "课程"
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(activity)
        // setNewData replaces the whole list, so a refresh never appends duplicates.
        mAdapter.setNewData(DataManager.getVideoList(requireContext(), "course"))
        // Nothing is pending after the synchronous load, so the header is closed at once.
        mRefreshLayout.finishRefresh()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            mAdapter.setNewData(DataManager.getVideoList(requireContext(), "course"))
            mRefreshLayout.finishRefresh()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_club
    }
}
