/*
 * Multitype Items subclass carrying banners in a separate list field, empty until assigned.
 */
package com.ixvovex.aichitutu.data

import me.drakeet.multitype.Items
import java.util.ArrayList

class BannerItem : Items() {
    var list: List<BannerBean> = ArrayList()
}
