/*
 * Gives each kind of account mutation a type label and an icon for the details screen; deposit and
 * withdrawal share one label and icon, and the two card codes share another.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.details.ui.viewmodel.transformer

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R

/**
 * OTHER passes no arguments, so both of its ids keep the -1 default and must not be loaded as
 * resources.
 */
enum class MutationUIType(@StringRes val typeTextResId: Int = -1,
                          @DrawableRes val typeIconResId: Int = -1) {

    MFG_MUT_DEPOSIT(R.string.transactionsdetails_type_Gea, R.drawable.sy_tools_withdraw_credit),

    MFG_MUT_WITHDRAWAL(R.string.transactionsdetails_type_Gea, R.drawable.sy_tools_withdraw_credit),

    BEA_MUT_CODE_1(R.string.transactionsdetails_type_Bea, R.drawable.sy_account_debitcard),

    BEA_MUT_CODE_2(R.string.transactionsdetails_type_Bea, R.drawable.sy_account_debitcard),

    SDD_MUT_CODE(R.string.transactionsdetails_type_Incasso, R.drawable.sy_datetime_timetravel),

    /**
     * Other
     */
    OTHER();
}
