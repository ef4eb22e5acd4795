package com.vallelix.util

import android.util.Log

class Logger {

    /** Reports something that should not happen but is not fatal. */
    fun report(message: String) {
        Log.w(TAG, message)
    }

    companion object {
        private const val TAG = "Vallelix"

        @JvmStatic
        fun debug(tag: String, message: String) {
            Log.d(tag, message)
        }
    }
}
