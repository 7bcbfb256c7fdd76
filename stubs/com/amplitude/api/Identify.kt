// Stand-in for com.amplitude:android-sdk (Identify): the user-property operations to send with identify.
package com.amplitude.api

class Identify {
    private val adds = LinkedHashMap<String, Int>()

    fun add(property: String, value: Int): Identify {
        adds[property] = (adds[property] ?: 0) + value
        return this
    }

    override fun toString() = "Identify(add=$adds)"
}
