// Stand-in for io.denison:typedvalue (common.StringValue): a String under a key; set means stored and non-empty.
package io.denison.typedvalue.common

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue

open class StringValue(
    delegate: KeyValueDelegate,
    key: String,
    defaultValue: String = ""
) : TypedValue<String>(delegate, key, defaultValue) {

    override fun get(): String = delegate.getString(key, defaultValue)

    override fun set(value: String) = delegate.putString(key, value)

    override fun isSet(): Boolean = delegate.contains(key) && get().isNotEmpty()
}
