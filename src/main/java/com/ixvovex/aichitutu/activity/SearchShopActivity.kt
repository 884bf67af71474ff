/*
 * Searches products for text the user types and shows them in a paged RecyclerView. The keyboard's
 * search action calls toSearch for page 1, and pulling up to load more calls it for page + 1.
 * toSearch runs the HTTP GET on a new thread, then posts parsing and view updates to mHandler.
 * Page 1 replaces shopList and items, while later pages are appended to both. The isRequest flag
 * lets only one request run at a time, and page advances only after a response with status 200.
 */
package com.ixvovex.aichitutu.activity

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jingewenku.abrahamcaijin.commonutil.AppToastMgr
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.ixvovex.aichitutu.R
import com.ixvovex.aichitutu.data.ShopBean
import com.ixvovex.aichitutu.data.ShopData
import com.ixvovex.aichitutu.data.ShopItem
import com.ixvovex.aichitutu.util.GsonUtil
import com.ixvovex.aichitutu.util.HttpUtil
import com.ixvovex.aichitutu.viewbinder.ShopItemViewBinder
import com.ixvovex.model.base.BaseActivity
import kotlinx.android.synthetic.main.activity_search_shop.*
import me.drakeet.multitype.Items
import me.drakeet.multitype.MultiTypeAdapter
import java.net.URLEncoder

class SearchShopActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_search_shop
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ARouter.getInstance().inject(this)
    }

    override fun initView() {

        titleBar.centerSearchEditText.hint = "输入内容全网搜索体育器材"

        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = mAdapter

        // Each ShopItem row is drawn by ShopItemViewBinder. This registration must exist before
        // any items are handed to the adapter.
        mAdapter.register(ShopItem::class.java, ShopItemViewBinder())

        // One loading dialog is created here and reused by every search. toSearch shows it, and
        // each completion branch dismisses it.
        loadingDialog = QMUITipDialog.Builder(this)
                .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                .setTipWord("搜索中")
                .create()
    }

    override fun initData() {
    }

    /**
     * shopList holds the raw beans. items holds one ShopItem per bean in the same order, so
     * appended adapter positions line up with shopList indices.
     */
    var shopList: MutableList<ShopBean> = ArrayList()
    val mAdapter = MultiTypeAdapter()
    var items: Items = Items()

    /**
     * Stays true while a request is in flight. It is set in toSearch and cleared on the main
     * thread in each completion branch.
     */
    internal var isRequest = false
    internal var loadingDialog: QMUITipDialog? = null

    /**
     * Created during construction of the activity, so posts run on the main thread's looper.
     */
    internal val mHandler = Handler()

    /**
     * Holds the last page loaded successfully. Because it starts at 1, a load-more before any
     * search asks for page 2.
     */
    var page = 1


    override fun setListener() {
        super.setListener()

        titleBar.rightTextView.setOnClickListener {
            finish()
        }
        titleBar.centerSearchRightImageView.setOnClickListener {
            titleBar.centerSearchEditText.setText("")
        }

        titleBar.centerSearchEditText.setOnEditorActionListener { view, actionId, event ->
            if (titleBar.centerSearchEditText.text.toString().length == 0) {
                return@setOnEditorActionListener false
            }
            // Other IME actions with non-empty text are consumed (true) but do nothing.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                //隐藏键盘
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
                // A new search always starts at page 1, which replaces the previous results.
                toSearch(titleBar.centerSearchEditText.text.toString(), 1)
            }
            true
        }

        // Asks for the page after the last successful one, using whatever text is currently in the
        // box.
        mRefreshLayout.setOnLoadMoreListener { refreshLayout ->
            toSearch(titleBar.centerSearchEditText.text.toString(), page + 1)
        }
    }


    // p：要搜的页，成功后才记为当前页
    private fun toSearch(txt: String, p: Int) {
        // A call made while another request is running only ends the load-more spinner and
        // returns. The call is dropped, not queued.
        if (isRequest) {
            mRefreshLayout.finishLoadMore()
            return
        }
        loadingDialog?.show()
        isRequest = true

        object : Thread() {
            override fun run() {
                // The blocking GET runs off the main thread. The text is URL-encoded as UTF-8 and
                // p is appended, so for example page 3 ends in &page=3.
                val result = HttpUtil.sendGet("https://api.zhetaoke.com:10003/api/api_quanwang.ashx?appkey=YOUR_APP_KEY&page_size=20&sort=new&q=" + URLEncoder.encode(txt, "utf-8") + "&page=" + p, "utf-8")
                println(result)
                // Parsing and all view changes run on the main thread through the handler. The
                // posted Thread object is only run as a Runnable.
                mHandler.post(object : Thread() {
                    override fun run() {
                        try {
                            var itemBean = GsonUtil.GsonToBean(result, ShopData::class.java)
                            // Only status 200 counts as success. A null parse result or any other
                            // status goes to the else branch, which leaves page unchanged.
                            if (itemBean?.status != null && itemBean.status == 200) {
                                // page changes only here, so a failed load-more asks for the same
                                // page again on the next pull.
                                page = p
                                if (page == 1) {
                                    shopList = itemBean.content.toMutableList()
                                    buildItems()
                                    mRefreshLayout.finishRefresh()
                                } else {
                                    var addItemList = itemBean.content.toMutableList()
                                    // Example: with 20 rows shown and 20 more arriving for page 2,
                                    // end is 20, and rows 20 to 39 are reported as inserted.
                                    var end = shopList.size
                                    shopList.addAll(addItemList)
                                    for (bean in addItemList) {
                                        var item = ShopItem()
                                        item.data = bean
                                        items.add(item)
                                    }
                                    mAdapter.items = items
                                    mAdapter.notifyItemRangeInserted(end, addItemList.size)
                                    mRefreshLayout.finishLoadMore()
                                }
                                loadingDialog?.dismiss()
                                isRequest = false
                            } else {
                                loadingDialog?.dismiss()
                                mRefreshLayout.finishRefresh()
                                mRefreshLayout.finishLoadMore()
                                isRequest = false
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                            mRefreshLayout.finishRefresh()
                            mRefreshLayout.finishLoadMore()
                            loadingDialog?.dismiss()
                            AppToastMgr.shortToast(this@SearchShopActivity, "没有搜索到相应商品！")
                            isRequest = false
                        }
                    }
                })
            }
        }.start()
    }

    /**
     * Rebuilds items from shopList in order and redraws the whole list. It is used for page 1,
     * where earlier results are discarded.
     */
    internal fun buildItems() {
        items.clear()
        for (bean in shopList) {
            var item = ShopItem()
            item.data = bean
            items.add(item)
        }
        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }
}
