/*
 * Shows a set of sport-product tiles. Tapping a tile opens BannerShopActivity with a ready-made
 * product-search request and a title, so that screen can list results for a fixed keyword. Every
 * tile builds the same request with page_size=20, sort=new and page=1; only the q keyword differs,
 * and the same keyword is passed as the "title" extra. Nothing is loaded here: initView wires the
 * tiles and setListener wires the back button.
 */
package com.ixvovex.aichitutu.activity

import android.content.Intent
import com.ixvovex.aichitutu.R
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_more_sport.*

class MoreSportActivity : BaseActivity() {
    // This layout supplies titleBar and the tile views referenced below, which are reached through
    // the Kotlin synthetic import.
    override fun getLayoutId(): Int {
        return R.layout.activity_more_sport
    }

    // Left empty because every tile carries a fixed query, so no data has to be prepared before
    // initView.
    override fun initData() {
    }

    // Every listener follows one pattern: it puts a "url" extra and a "title" extra and starts the
    // shop screen. The keys must match what the target screen reads. The keyword is placed raw,
    // not URL-encoded, inside the url string. To add a tile, copy a block and change both the q
    // value and the title so they stay equal.
    override fun initView() {

        // Example: this tile asks for page 1 of the 20 newest results for 羽毛球 and passes 羽毛球 as
        // the title.
        cl1.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=羽毛球&page=1")
            intent.putExtra("title", "羽毛球")
            startActivity(intent)
        }
        cl2.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=哑铃&page=1")
            intent.putExtra("title", "哑铃")
            startActivity(intent)
        }
        cl3.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=自行车&page=1")
            intent.putExtra("title", "自行车")
            startActivity(intent)
        }
        cl4.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=运动手表&page=1")
            intent.putExtra("title", "运动手表")
            startActivity(intent)
        }
        cl6.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=运动服&page=1")
            intent.putExtra("title", "运动服")
            startActivity(intent)
        }
        cl7.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=滑板&page=1")
            intent.putExtra("title", "滑板")
            startActivity(intent)
        }
        cl8.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=跳绳&page=1")
            intent.putExtra("title", "跳绳")
            startActivity(intent)
        }
        cl9.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=秒表&page=1")
            intent.putExtra("title", "秒表")
            startActivity(intent)
        }
        cl11.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=跑鞋&page=1")
            intent.putExtra("title", "跑鞋")
            startActivity(intent)
        }
        cl12.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=网球拍&page=1")
            intent.putExtra("title", "网球拍")
            startActivity(intent)
        }
        cl13.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=跑步机&page=1")
            intent.putExtra("title", "跑步机")
            startActivity(intent)
        }
        cl14.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=体重秤&page=1")
            intent.putExtra("title", "体重秤")
            startActivity(intent)
        }
        cl15.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=排球&page=1")
            intent.putExtra("title", "排球")
            startActivity(intent)
        }

        // Same pattern as above. The target screen receives only the first-page URL, with page=1
        // fixed in the string.
        cl16.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=足球&page=1")
            intent.putExtra("title", "足球")
            startActivity(intent)
        }
        cl17.setOnClickListener {
            var intent = Intent(this, BannerShopActivity::class.java)
            intent.putExtra("url", "https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=篮球&page=1")
            intent.putExtra("title", "篮球")
            startActivity(intent)
        }
    }

    // BaseActivity's setListener is called before the back action is added, so whatever the base
    // class installs is kept. The title bar's left button then closes this screen.
    override fun setListener() {
        super.setListener()
        titleBar.leftImageButton.setOnClickListener { finish() }
    }
}
