// Stand-in for io.denison:typedvalue (common.BoolValue): a Boolean under a key, false unless told otherwise.
package io.denison.typedvalue.common

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue

open class BoolValue(
    delegate: KeyValueDelegate,
    key: String,
    defaultValue: Boolean = false
) : TypedValue<Boolean>(delegate, key, defaultValue) {

    override fun get(): Boolean = delegate.getBoolean(key, defaultValue)

    override fun set(value: Boolean) = delegate.putBoolean(key, value)
}
