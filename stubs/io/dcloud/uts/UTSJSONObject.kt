// Stand-in for the uni-app runtime's UTSJSONObject (not served): a JSON object with typed getters.
package io.dcloud.uts

open class UTSJSONObject : LinkedHashMap<String, Any?>() {
    fun getNumber(key: String): Number? = get(key) as? Number

    fun getString(key: String): String? = get(key)?.toString()
}
