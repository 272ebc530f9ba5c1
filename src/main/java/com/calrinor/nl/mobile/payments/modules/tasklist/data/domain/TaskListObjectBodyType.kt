/*
 * Pairs each task body kind with the type identifier string held in typeString, so a body's type
 * string can be matched to a constant. The strings mix DTO-style names and transaction codes, and
 * their casing differs from one constant to the next.
 */
package com.calrinor.nl.mobile.payments.modules.tasklist.data.domain

enum class TaskListObjectBodyType(val typeString: String) {
  CREDIT_TRASNFER_TYPE_KEY("sepaCreditTransferPaymentInstructionDTO"),
  FIXED_STANDING_ODER_TYPE_KEY("sepaFixedStandingOrderPaymentInstructionDTO"),
  VARIABLE_STANDING_ODER_TYPE_KEY("sepaVariableStandingOrderPaymentInstructionDTO"),
  /**
   * The two international constants are separate keys, one for the "InternationalPayment" string
   * and one for the instruction DTO string.
   */
  INTERNATIONAL_PAYMENT_TYPE_KEY("InternationalPayment"),
  INTERNATIONAL_PAYMENT_INSTRUCTION_TYPE_KEY("internationalPaymentInstructionDTO"),
  INS_TRANSACTION_TYPE_KEY("INSTransaction"),
  AVO_ITRANSACTION_TYPE_KEY("AVOTransaction"),
  PII_TRANSACTION_TYPE_KEY("PIITransaction"),
  ROY_TRANSACTION_TYPE_KEY("ROYTransaction"),
  SWI_TRANSACTION_TYPE_KEY("SWITransaction"),
  GEO_PROFILE_TYPE_KEY("geoProfileSettingsDTO"),
  LIMIT_SETTING_TYPE_KEY("limitSettingsDTO"),
  VIRTUAL_CARD_POST_LIMIT_TYPE_KEY("virtualDebitCardPOSLimitRequestDTO"),
  /**
   * This value is written in uppercase with underscores, unlike its neighbours, so a match against
   * it must keep that exact form.
   */
  REFUND_DIRECTDEBIT_TYPE_KEY("SEPADD_RTRANSACTION"),
  MCD_TYPE_KEY("DigiSignData"),
  DEBITCARD_REQUEST_TYPE_KEY("debitCardRequest"),
  REQUEST_STUDENT_LIMIT_KEY("studentLimitSalesRequest"),
  OVERDRAFT_REQUEST_TYPE_KEY("overdraftSalesRequest"),
  OVERDRAFT_DECREASE_REQUEST_TYPE_KEY("creditsDecreaseRequest"),
  REQUEST_ONLINE_BANKING_KEY("RequestOnlineBanking")
}
