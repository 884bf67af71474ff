/*
 * Applies one page of shop results to ShopListActivity2. It is posted to the activity's Handler as
 * a Runnable, so run() touches the views on that Handler's thread. Page 1 replaces the list and
 * rebuilds items, and later pages append to both.
 */
package com.ixvovex.aichitutu.activity

import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.aichitutu.util.GsonUtil
import kotlinx.android.synthetic.main.shop_list_layout2.*

class ShopList2ResultThread(private val result: String, private val activity: ShopListActivity2) : Thread() {

    override fun run() {
        try {
            val shopData = GsonUtil.GsonToBean(result, ShopData::class.java)
            // A null parse result fails this check just like any non-200 status.
            if (shopData?.status == 200) {
                if (activity.page == 1) {
                    activity.shopList = shopData.content.toMutableList()
                    activity.buildItems()
                    activity.mRefreshLayout.finishRefresh()
                } else {
                    activity.shopList.addAll(shopData.content.toMutableList())
                    shopData.content.toMutableList().forEach {
                        activity.items.add(ShopItem().apply {
                            data = it
                        })
                    }
                    activity.mAdapter.items = activity.items
                    activity.mAdapter.notifyDataSetChanged()
                    activity.mRefreshLayout.finishLoadMore()
                }
            } else {
                // Rolls back the page that a failed load-more advanced, so the next load-more asks
                // for the same page again; e.g. page 3 fails, page drops to 2, and the next
                // load-more requests 3. Page 1 is never lowered.
                if (activity.page > 1) activity.page--
                activity.mRefreshLayout.finishRefresh()
                activity.mRefreshLayout.finishLoadMore()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            if (activity.page > 1) activity.page--
            activity.mRefreshLayout.finishRefresh()
            activity.mRefreshLayout.finishLoadMore()
        }
    }
}
