/*
 * Shared contract through which callers read any carousel's ordered pages.
 */
package util.introduction

import com.calrinor.nl.mobile.payments.modules.customeronboarding.introduction.IntroductionPage

interface IntroductionPagesSource {
    val pages: List<IntroductionPage>
}
