/*
 * Empty marker interface, so types like ApiErrorEnvelope can be handled as results.
 */
package com.calrinor.nl.mobile.payments.core.network.data.dao.result

interface ApiResult
