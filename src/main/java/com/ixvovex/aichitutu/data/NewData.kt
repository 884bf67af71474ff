/*
 * Mirrors the news response down to each item's title, update time, HTML body and photo list.
 * Every level is Serializable, so the whole object or any nested item can go into an Intent or
 * Bundle.
 */
package com.ixvovex.aichitutu.data

import java.io.Serializable

/**
 * 资讯接口返回数据
 */
data class NewData(
    var status: Int = 0,
    var data: DataBean = DataBean()
) : Serializable {

    data class DataBean(
        var dongtai: MutableList<DongtaiBean> = ArrayList()
    ) : Serializable {

        /**
         * update_time is a string, so callers must parse it as a number of seconds before any date
         * arithmetic.
         */
        data class DongtaiBean(
            var title: String = "",
            // 更新时间（秒）
            var update_time: String = "",
            // html内容
            var dongtai: String = "",
            var photos: MutableList<PhotosBean> = ArrayList()
        ) : Serializable {

            data class PhotosBean(
                var t: String = ""
            ) : Serializable
        }
    }
}
