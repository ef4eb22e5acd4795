// Stand-in for the koptional library (com.gojuno.koptional), which no registry here serves: only
// the members this app calls, written from its callers.
package com.gojuno.koptional

/** A value that may be absent, for streams that can't carry null. */
sealed class Optional<out T : Any> {
    abstract fun toNullable(): T?
}

data class Some<out T : Any>(val value: T) : Optional<T>() {
    override fun toNullable(): T = value
}

object None : Optional<Nothing>() {
    override fun toNullable(): Nothing? = null

    override fun toString() = "None"
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
