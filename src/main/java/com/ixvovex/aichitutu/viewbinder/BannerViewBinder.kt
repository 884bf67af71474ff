/*
 * Binds a banner row whose content is fixed in code rather than read from the bound BannerItem: a
 * wide header image that opens a web page, and three thumbnails that each open a full-screen image
 * preview. Each bind sizes the header from the screen width, starts image loads through
 * GlideImageLoader and sets new click listeners on views fetched through BaseViewHolder's id
 * cache. A thumbnail's preview list is split from a pipe-joined string only when that thumbnail is
 * clicked, and opening the preview requires the holder's context to be an Activity.
 */
package com.ixvovex.aichitutu.viewbinder

import android.app.Activity
import android.content.Intent
import android.widget.ImageView
import com.xuexiang.xui.widget.imageview.preview.PreviewBuilder
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.BannerItem
import com.ixvovex.aichitutu.data.ImageViewInfo
import com.ixvovex.model.base.BaseWebActivity
import com.ixvovex.model.util.ScreenUtil
import com.ixvovex.model.util.image.GlideImageLoader

class BannerViewBinder : BaseLayoutBinder<BannerItem>(R.layout.banner_view_binder_item) {
    override fun onBindViewHolder(holder: BaseViewHolder<BannerItem>, item: BannerItem) {
        holder.get<ImageView>(R.id.ivBanner).let {
            // The height is the screen width divided by 1.8 and truncated, which keeps a fixed
            // aspect ratio; for example, a 1080 px wide screen gives 1080 / 1.8 = 600 px. The
            // height is set again on every bind.
            ScreenUtil.setViewHeight(it, (ScreenUtil.getScreenWidth(holder.context) / 1.8f).toInt())
            GlideImageLoader.create(it).loadImage("http://203.0.113.10:8007/XDfileserver/20210520100633211283001645.png")
            // The listener is set again on each bind and replaces any earlier one. A click starts
            // BaseWebActivity with the page address under the "url" extra and a heading under
            // "title", and the target activity must read those same key names.
            it.setOnClickListener {
                val intent = Intent(holder.context, BaseWebActivity::class.java)
                intent.putExtra("url", "http://203.0.113.10:8007/XDfileserver/2116ea10-71ae-4a7c-b83a-7edbc2ee2630.html")
                intent.putExtra("title", "又有更多科学证据表明，运动是我们拥有的最具奇迹的药物")
                holder.context.startActivity(intent)
            }
        }

        //获取所有的图片url
        val list = ArrayList<Any>()
        item.list.forEach {
            list.add(it.pic)
        }
        // Each thumbnail loads the same address that begins its own preview list, so the preview
        // opens at index 0 on the picture that was tapped.
        holder.get<ImageView>(R.id.iv1).let {
            GlideImageLoader.create(it).loadImage("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/f50d-krpikqh1163016.jpg")
            it.setOnClickListener {
                // The list is rebuilt on every click by splitting one pipe-joined string. This
                // string yields 16 addresses, and each one is wrapped in an ImageViewInfo for the
                // preview.
                val urlList = ("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/f50d-krpikqh1163016.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/c0e9-krpikqh1162940.jpg|http://n.sinaimg.cn/sports/2_img/upload/0e5a88a6/533/w800h533/20210620/885d-krpikqh1356267.jpg|http://n.sinaimg.cn/sports/2_img/upload/0e5a88a6/533/w800h533/20210620/19bb-krpikqh1356275.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/3f77-krpikqh1162945.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/f4c6-krpikqh1162947.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/534c-krpikqh1162952.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/2a5f-krpikqh1162957.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/14bd-krpikqh1162959.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/13a6-krpikqh1162965.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/a01a-krpikqh1163025.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/b9f5-krpikqh1163021.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/23e4-krpikqh1163036.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/6828-krpikqh1163090.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/671a-krpikqh1163089.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w683h1024/20210620/b382-krpikqh1163097.jpg").split("|")
                val imgs = ArrayList<ImageViewInfo>()
                urlList.forEach {
                    imgs.add(ImageViewInfo(it))
                }
                // The cast throws ClassCastException if the item view was inflated with a context
                // that is not an Activity. The preview starts at index 0 and uses the Number
                // indicator type.
                PreviewBuilder.from(holder.context as Activity).setImgs(imgs).setCurrentIndex(0).setType(PreviewBuilder.IndicatorType.Number).start()
            }
        }
        holder.get<ImageView>(R.id.iv2).let {
            GlideImageLoader.create(it).loadImage("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/672f-krpikqh1099183.jpg")
            it.setOnClickListener {
                // This follows the same pattern as the first thumbnail, and this string splits
                // into 10 addresses.
                val urlList = ("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/672f-krpikqh1099183.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/4320-krpikqh1099158.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/4c61-krpikqh1099008.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/afd1-krpikqh1103987.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/924a-krpikqh1103988.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/a0be-krpikqh1098984.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w683h1024/20210620/dc35-krpikqh1104009.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/0f2f-krpikqh1099022.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/ef7c-krpikqh1099115.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/206/w1024h782/20210620/bce5-krpikqh1104130.jpg").split("|")
                val imgs = ArrayList<ImageViewInfo>()
                urlList.forEach {
                    imgs.add(ImageViewInfo(it))
                }
                PreviewBuilder.from(holder.context as Activity).setImgs(imgs).setCurrentIndex(0).setType(PreviewBuilder.IndicatorType.Number).start()
            }
        }
        holder.get<ImageView>(R.id.iv3).let {
            GlideImageLoader.create(it).loadImage("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/136/w1024h712/20210620/dc69-krpikqh1099136.jpg")
            it.setOnClickListener {
                // This follows the same pattern again; this string splits into 17 addresses,
                // starting with the thumbnail's own image.
                val urlList = ("http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/136/w1024h712/20210620/dc69-krpikqh1099136.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/5264-krpikqh1098926.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/bfec-krpikqh1098928.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/45bb-krpikqh1098932.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/ce27-krpikqh1098933.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/8877-krpikqh1098966.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/ba55-krpikqh1098968.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/3d35-krpikqh1098974.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/7667-krpikqh1098980.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/107/w1024h683/20210620/a0be-krpikqh1098984.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/106/w1024h682/20210620/d447-krpikqh1099006.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/142/w1024h718/20210620/a94c-krpikqh1099086.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/60/w1024h636/20210620/e056-krpikqh1099093.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/73/w1024h649/20210620/6f28-krpikqh1099176.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/100/w1024h676/20210620/d445-krpikqh1099197.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/160/w1024h736/20210620/ec17-krpikqh1099235.jpg|http://n.sinaimg.cn/sports/2_img/upload/d67a7f68/268/w844h1024/20210620/72aa-krpikqh1099240.jpg").split("|")
                val imgs = ArrayList<ImageViewInfo>()
                urlList.forEach {
                    imgs.add(ImageViewInfo(it))
                }
                PreviewBuilder.from(holder.context as Activity).setImgs(imgs).setCurrentIndex(0).setType(PreviewBuilder.IndicatorType.Number).start()
            }
        }
    }

}
