package com.vallelix.viewmodel.rx

/** A state value (navigation, snackbar, error) that is handled once, however often the state is shown. */
class OneShot<T>(private var value: T?) {

    /** The value the first time, null after that. */
    @Synchronized
    fun consume(): T? = value.also { value = null }

    companion object {
        fun <T> empty() = OneShot<T>(null)
    }
}
