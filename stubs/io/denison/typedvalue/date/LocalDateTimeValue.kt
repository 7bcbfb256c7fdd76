// Stand-in for io.denison:typedvalue-date (date.LocalDateTimeValue): an org.threeten.bp.LocalDateTime under a key,
// stored as epoch millis (read and written in UTC, so no time-zone data is needed); defaultValue when unset.
package io.denison.typedvalue.date

import io.denison.typedvalue.KeyValueDelegate
import io.denison.typedvalue.TypedValue
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset

open class LocalDateTimeValue(
    delegate: KeyValueDelegate,
    key: String,
    defaultValue: LocalDateTime
) : TypedValue<LocalDateTime>(delegate, key, defaultValue) {

    override fun get(): LocalDateTime =
        if (delegate.contains(key)) {
            LocalDateTime.ofInstant(Instant.ofEpochMilli(delegate.getLong(key, 0L)), ZoneOffset.UTC)
        } else {
            defaultValue
        }

    override fun set(value: LocalDateTime) =
        delegate.putLong(key, value.toInstant(ZoneOffset.UTC).toEpochMilli())
}
