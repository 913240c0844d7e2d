package com.ad.core.utils.common.extension

import androidx.lifecycle.MutableLiveData

/**
 * Add an object to a LiveData<List<T>>
 */
fun <T> MutableLiveData<MutableList<T>>.add(item: T) {
    val list = value
    if (list == null) {
        value = mutableListOf(item)
    } else {
        list.add(item)
        value = list
    }
}

/**
 * Clear the list held by a LiveData<List<T>>
 */
fun <T> MutableLiveData<MutableList<T>> .clear() {
    val list = value
    if (list != null) {
        list.clear()
        value = list
    }
}
