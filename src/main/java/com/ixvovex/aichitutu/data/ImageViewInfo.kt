/*
 * Wraps an image URL as an XUI preview entry, and getUrl returns it unchanged.
 */
package com.ixvovex.aichitutu.data

import com.xuexiang.xui.widget.imageview.preview.enitity.IPreviewInfo

/**
 * 图片预览信息
 */
class ImageViewInfo(private val url: String) : IPreviewInfo {

    override fun getUrl(): String {
        return url
    }
}
