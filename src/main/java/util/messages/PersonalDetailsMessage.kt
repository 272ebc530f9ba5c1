package util.messages

import androidx.annotation.StringRes

/**
 * A message about one part of the personal details: the reason code it stands for (may be empty)
 * and the text to show. The subtype tells which part it is about, for analytics.
 */
sealed class PersonalDetailsMessage(val code: String, @StringRes val textResId: Int) {

    class PersonalDataMessage(code: String, @StringRes textResId: Int) : PersonalDetailsMessage(code, textResId)

    class EmailMessage(code: String, @StringRes textResId: Int) : PersonalDetailsMessage(code, textResId)

    sealed class TelephoneMessage(code: String, @StringRes textResId: Int) : PersonalDetailsMessage(code, textResId) {
        class Generic(code: String, @StringRes textResId: Int) : TelephoneMessage(code, textResId)
        class Mobile(code: String, @StringRes textResId: Int) : TelephoneMessage(code, textResId)
        class Landline(code: String, @StringRes textResId: Int) : TelephoneMessage(code, textResId)
    }
}
