/*
 * Base class for fragments. It inflates the layout named by getLayoutId, then runs initView,
 * initData, initLiveDataBus and setListener in that order once the view exists. Subclasses must
 * supply the layout, view setup and listeners; data and bus setup are optional.
 */
package com.ixvovex.model.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

abstract class BaseFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // view 创建之后再初始化，控件才能找到
        initView()
        // Views and adapters from initView exist before data loads and before listeners are
        // attached.
        initData()
        initLiveDataBus()
        setListener()
    }

    /**
     * fragment设置布局
     *
     * @return 布局id
     */
    abstract fun getLayoutId(): Int

    /**
     * 初始化view
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    open fun initData() {}

    /**
     * 初始化livedatabus
     */
    open fun initLiveDataBus() {}

    /**
     * 设置监听
     */
    abstract fun setListener()
}
