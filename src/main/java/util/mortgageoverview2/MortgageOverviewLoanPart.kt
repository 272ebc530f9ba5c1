package util.mortgageoverview2

import androidx.annotation.StringRes

/**
 * One display-ready loan part row. For bank savings, principal is the target capital and paid is
 * the savings balance. progress is a percentage.
 */
data class MortgageOverviewLoanPart(

    // Loanpart id
    val loanPartNumber: String,

    val description: String,
    val interestRate: String,

    // Hoofdsom
    val principalAmount: String,

    // Wat is er al terugbetaald / Voor zoveel procent heb ik inleg gedaan
    val payedAmount: String,

    // Nog x keer hetzelfde bedrag / Nog te sparen Restant schuld / te sparen bedrag
    val remainingAmount: CharSequence,

    val progress: Int,

    // Eigen sparrekening:
    // Voor xx% heb ik ingelegd
    // Voor xx% heb ik terugbetaald / Voor xx% heb ik gesparrd
    @StringRes val progressDescriptionRes: Int
)
