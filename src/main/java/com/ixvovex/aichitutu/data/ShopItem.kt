/*
 * Multitype item list carrying one ShopBean, default-constructed until a caller assigns one.
 */
package com.ixvovex.aichitutu.data

import me.drakeet.multitype.Items

class ShopItem : Items() {
    var data: ShopBean = ShopBean()

    override fun removeAt(index: Int): Any? {
        return super.removeAt(index)
    }

}
