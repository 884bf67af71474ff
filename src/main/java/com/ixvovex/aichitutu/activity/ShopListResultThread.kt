/*
 * Applies a fetched shop list to ShopListActivity when posted to its Handler. A status of 200
 * replaces shopList and rebuilds the items. Any other status, a null parse or an exception leaves
 * the list as it is, and every path ends the refresh.
 */
package com.ixvovex.aichitutu.activity

import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.util.GsonUtil
import kotlinx.android.synthetic.main.shop_list_layout.*

class ShopListResultThread(private val result: String, private val activity: ShopListActivity) : Thread() {
    override fun run() {
        try {
            val shopData = GsonUtil.GsonToBean(result, ShopData::class.java)
            if (shopData?.status == 200) {
                activity.shopList = shopData.content.toMutableList()
                activity.buildItems()
                activity.mRefreshLayout.finishRefresh()
            } else {
                activity.mRefreshLayout.finishRefresh()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            activity.mRefreshLayout.finishRefresh()
        }
    }
}
