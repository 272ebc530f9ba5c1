package com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain;

/**
 * InApp popup alert types
 *
 */
public enum InAppAlertPopupType
{
	WORLD_PROFILE
}
