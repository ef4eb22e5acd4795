/*
 * Formats timestamps as day, short month name, year and 24-hour time, in the default locale.
 */
package com.vallelix.util

import org.threeten.bp.LocalDateTime
import org.threeten.bp.format.DateTimeFormatter

class DateUtil {
    private val formatter = DateTimeFormatter.ofPattern("d MMM yyyy HH:mm")

    fun formatTimestamp(dateTime: LocalDateTime): String = formatter.format(dateTime)
}
