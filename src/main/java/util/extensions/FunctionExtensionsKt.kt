package util.extensions

/** This function returns kotlin.Unit explicitly */
fun Any?.doNothing() = Unit

@JvmName("doNothingWith")
fun doNothing(value: Any?): Unit? = Unit

val doNothing: Unit? = Unit

fun Any.returnUnit() = Unit

/**
 * Returns the receiver unchanged.
 */
fun <T> T.identity() = this

@JvmName("identityOf")
fun <T> identity(value: T) = value

/**
 * Turns a when statement into an expression, so a missing branch fails to compile.
 */
val <T> T.exhaustive: T
    get() = this
