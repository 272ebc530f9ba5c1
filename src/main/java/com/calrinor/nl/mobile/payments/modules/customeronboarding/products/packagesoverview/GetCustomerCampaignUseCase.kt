/*
 * Loads the product campaign as JSON from remote config, under the key of the locale that
 * GetLocale picks, and parses it with Gson on the IO dispatcher. An empty value or a parse failure
 * ends as null, and the failure is logged rather than thrown.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.products.packagesoverview

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.ProductCampaign
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.log.Logger

class GetCustomerCampaignUseCase(private val remoteConfig: FirebaseRemoteConfig,
                                 private val getLocale: GetLocale) : GetCustomerCampaign {

    override suspend operator fun invoke(): ProductCampaign? = withContext(Dispatchers.IO) {
        val campaignJson = remoteConfig.getString(getLocale().key)

        var campaign: ProductCampaign? = null

        // Only a non-empty string is parsed; an empty one returns null without logging anything.
        if (campaignJson?.isNotEmpty() == true) {
            try {
                campaign = Gson().fromJson(campaignJson, ProductCampaign::class.java)

            } catch (ioException: IOException) {
                Logger.error(javaClass.simpleName, "Could not parse campaign")
            } catch (parseException: JsonParseException) {
                Logger.error(javaClass.simpleName, "Could not parse campaign")
            }

        }

        campaign
    }

}
