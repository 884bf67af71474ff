/*
 * Shows a fixed list of teacher entries from DataManager in a two-column staggered grid under a
 * titled bar. The data is local, so initView loads it synchronously and closes the refresh header
 * at once. A pull-to-refresh only reloads the same source into the adapter through setNewData.
 */
package com.ixvovex.aichitutu.fragment

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.wuhenzhizao.titlebar.widget.CommonTitleBar
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.TeacherAdapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseFragment

class TeacherFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_club
    }

    /**
     * Starts with an empty list; the items arrive through setNewData in initView.
     */
    private val mAdapter = TeacherAdapter(arrayListOf())

    override fun initView() {
        requireView().findViewById<CommonTitleBar>(R.id.titleBar).centerTextView.text = "教练"
        val mRecyclerView = requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(2, DensityUtils.dip2px(activity, 6f), true)
        )
        mAdapter.setNewData(DataManager.getTeacherList(requireContext()))
        requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
            .finishRefresh()

    }

    override fun setListener() {
        val mRefreshLayout = requireView().findViewById<SmartRefreshLayout>(R.id.mRefreshLayout)
        mRefreshLayout.setOnRefreshListener {
            // The reload replaces all items, and the refresh finishes at once because the load is
            // synchronous.
            mAdapter.setNewData(DataManager.getTeacherList(requireContext()))
            mRefreshLayout.finishRefresh()
        }
    }
}
