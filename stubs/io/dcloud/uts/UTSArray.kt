// Stand-in for the uni-app runtime's UTS array helpers (not served): `_uA(...)` builds an array,
// `includes` tests membership, and `numberEquals` compares numbers by value across their types.
package io.dcloud.uts

class UTSArray<T> : ArrayList<T>() {
    fun includes(element: Any?): Boolean = any { it == element || (it is Number && element is Number && numberEquals(it, element)) }
}

fun <T> _uA(vararg items: T): UTSArray<T> = UTSArray<T>().apply { addAll(items) }

fun numberEquals(a: Number?, b: Number?): Boolean =
    if (a == null || b == null) a == b else a.toDouble() == b.toDouble()
