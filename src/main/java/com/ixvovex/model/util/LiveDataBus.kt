package com.ixvovex.model.util

import androidx.lifecycle.MutableLiveData

/**
 * 基于 LiveData 的消息总线，每个 key 对应一个 MutableLiveData
 */
class LiveDataBus private constructor() {

    private val bus = HashMap<String, MutableLiveData<Any>>()

    @Suppress("UNCHECKED_CAST")
    @Synchronized
    fun <T> with(key: String, type: Class<T>): MutableLiveData<T> {
        return bus.getOrPut(key) { MutableLiveData() } as MutableLiveData<T>
    }

    companion object {
        private val instance = LiveDataBus()

        fun get(): LiveDataBus {
            return instance
        }
    }
}
