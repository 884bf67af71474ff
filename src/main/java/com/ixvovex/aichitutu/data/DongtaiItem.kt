/*
 * Multitype Items subclass holding one DongtaiBean, created by its no-argument constructor by
 * default.
 */
package com.ixvovex.aichitutu.data

import me.drakeet.multitype.Items

class DongtaiItem : Items() {
    var data: NewData.DataBean.DongtaiBean = NewData.DataBean.DongtaiBean()
}
