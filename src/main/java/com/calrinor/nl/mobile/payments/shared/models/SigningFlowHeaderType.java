/*
 * Two variants of header bar for a signing flow screen.
 */
package com.calrinor.nl.mobile.payments.shared.models;

public enum SigningFlowHeaderType
{
    DETAILED_HEADER_BAR,
    FLOW_HEADER_BAR
}
