// Stand-in for XUI (com.xuexiang.xui), which no registry here serves:
// an image that PreviewBuilder shows.
package com.xuexiang.xui.widget.imageview.preview.enitity

/**
 * XUI's interface is Parcelable and also declares getBounds and getVideoUrl.
 */
interface IPreviewInfo {
    fun getUrl(): String
}
