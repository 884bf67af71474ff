/*
 * Shows every saved PhotoData row from the greenDAO session in a two-column staggered grid.
 * buildItems wraps each row in a PhotoItem, which the registered PhotoItemViewBinder then draws. A
 * pull-to-refresh rebuilds the list from the database.
 */
package com.ixvovex.aichitutu.fragment

import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jingewenku.abrahamcaijin.commonutil.DensityUtils
import com.luck.picture.lib.decoration.GridSpacingItemDecoration
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.PhotoItem
import com.ixvovex.aichitutu.viewbinder.PhotoItemViewBinder
import com.ixvovex.model.base.BaseFragment
import com.ixvovex.model.manager.ThirdLibManager
import kotlinx.android.synthetic.main.fragment_photo.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter

class PhotoFragment : BaseFragment() {

    private var page = 1
    private var mAdapter = MultiTypeAdapter()
    var items = Items()


    override fun initView() {
        mRecyclerView.adapter = mAdapter
        mRecyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // The span count of 2 matches the layout manager, and the 6 dp spacing is converted to
        // pixels for the current screen.
        mRecyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                2, DensityUtils.dip2px(
                    activity, 6f
                ), true
            )
        )
        mAdapter.register(PhotoItem::class.java, PhotoItemViewBinder())
        buildItems()
    }

    override fun setListener() {
        mRefreshLayout.setOnRefreshListener {
            page = 1
            buildItems()
            // The refresh indicator is closed after a 500 ms delay, because the rebuild above has
            // already finished on this thread.
            mRefreshLayout.finishRefresh(500)

        }
    }

    private fun buildItems() {

        // Loads all rows at once, on the calling thread.
        val photoDataList = ThirdLibManager.greenDaoSession.photoDataDao.queryBuilder().list()
        // Cleared first so that repeated refreshes don't append duplicate rows.
        items.clear()
        photoDataList.forEach {
            val item = PhotoItem()
            item.data = it
            items.add(item)
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_photo
    }

}
