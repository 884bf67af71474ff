/*
 * Multitype item list carrying one PhotoData; removeAt simply delegates to the inherited list.
 */
package com.ixvovex.aichitutu.data

import com.ixvovex.model.data.PhotoData
import me.drakeet.multitype.Items

class PhotoItem : Items() {
    var data: PhotoData = PhotoData()

    override fun removeAt(index: Int): Any? {
        return super.removeAt(index)
    }

}
