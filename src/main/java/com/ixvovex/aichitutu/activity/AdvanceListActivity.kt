/*
 * Shows a vertical list of Video2Adapter rows for one category, whose index and title arrive as
 * the "position" and "title" intent extras. Opening the screen calls autoRefresh, which fires the
 * refresh listener. That listener calls initData, which reloads the list from DataManager and
 * stops the refresh animation. Pull-to-refresh follows the same path.
 */
package com.ixvovex.aichitutu.activity

import androidx.recyclerview.widget.LinearLayoutManager

import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.adapter.Video2Adapter
import com.ixvovex.aichitutu.data.DataManager
import com.ixvovex.model.base.BaseActivity

import kotlinx.android.synthetic.main.advance_list_layout.*

class AdvanceListActivity : BaseActivity() {

    var position=0

    private var mAdapter = Video2Adapter(ArrayList())

    override fun initLiveDataBus() {
    }

    override fun initView() {
        // Defaults to 0 when the extra is missing, and is passed to DataManager as a string key.
        position = intent.getIntExtra("position", 0)
        setTitle(intent.getStringExtra("title"))
        titleBar.centerTextView.text= getTitle()

        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRefreshLayout.autoRefresh()
    }

    override fun initData() {
        mAdapter.setNewData(DataManager.getVideo2List(this,position.toString()))
        mRefreshLayout.finishRefresh()
    }

    override fun setListener() {
        titleBar.leftImageButton.setOnClickListener {
            finish()
        }

        mRefreshLayout.setOnRefreshListener {
            initData()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.advance_list_layout
    }

}
