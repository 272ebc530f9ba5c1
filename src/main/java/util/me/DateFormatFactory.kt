/*
 * Supplies a new day-month-year SimpleDateFormat in the default locale on each call.
 */
package util.me

import java.text.SimpleDateFormat
import java.util.Locale

internal object DateFormatFactory : () -> SimpleDateFormat {
  override fun invoke() = create()
  fun create() = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
}
