/*
 * Hands out one shared MutableLiveData per string key from a single instance, created on first
 * request. The Class argument only fixes the returned type, so all callers of one key must agree
 * on it. A lifecycle observer gets only values set after it subscribes.
 */
package com.ixvovex.model.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

/**
 * 基于 LiveData 的消息总线，每个 key 对应一个 BusLiveData
 */
class LiveDataBus private constructor() {

    /**
     * Entries are never removed here; AppRule clears this map by reflection before each test.
     */
    private val bus = HashMap<String, BusLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        return bus.getOrPut(key) { BusLiveData() } as MutableLiveData<T>
    }

    /**
     * 只把订阅之后发出的消息交给观察者，旧消息不再重发
     */
    class BusLiveData<T> : MutableLiveData<T>() {
        private var version = 0

        /**
         * postValue also ends in setValue on the main thread, so posted values are counted too.
         */
        override fun setValue(value: T) {
            version++
            super.setValue(value)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            // The replay LiveData sends when the owner becomes active carries this same count and
            // is dropped. For example, start 3 skips the replay and delivers once version reaches
            // 4.
            val start = version
            super.observe(owner, object : Observer<T> {
                override fun onChanged(value: T) {
                    if (version > start) observer.onChanged(value)
                }

                // 与原观察者相等，removeObserver(原观察者) 能找到这个包装
                override fun equals(other: Any?) = other === this || other == observer

                override fun hashCode() = observer.hashCode()
            })
        }
    }

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus {
            return instance
        }
    }
}
