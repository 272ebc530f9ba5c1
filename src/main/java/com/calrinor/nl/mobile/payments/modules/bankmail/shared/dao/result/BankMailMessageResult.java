/*
 * Response for a single message. It reuses MailboxMessageDao and MessageActionWrapper from
 * BankMailMessagesResult, so one message here has the same shape as an entry in the message list.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import util.bak.annotations.NotNull;

import java.util.List;

public class BankMailMessageResult extends BaseAbnServerResult {

	@NotNull
	private BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao mailboxMessage;
	private List< BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MessageActionWrapper > actions;

	public BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao getMailboxMessage() {
		return mailboxMessage;
	}

	public void setMailboxMessage( BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MailboxMessageDao mailboxMessage ) {
		this.mailboxMessage = mailboxMessage;
	}

	public List< BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MessageActionWrapper > getActions() {
		return actions;
	}

	public void setActions( List< BankMailMessagesResult.MailboxMessageListDao.MailboxMessageWrapperDao.MessageActionWrapper > actions ) {
		this.actions = actions;
	}
}
