/*
 * Gson-mapped response for a list of mail messages. The data nests as mailboxMessageList, then
 * messages, where each wrapper holds one message and the actions allowed on it, so a subject is
 * reached as getMailboxMessageList().getMessages().get(i).getMessage().getSubject(). The message
 * class carries sender and recipients, seen and answered flags, a type, two long dates, subject,
 * content, the concerned customer and an optional deep link. BankMailMessageResult reuses the
 * message and action-wrapper classes for single-message responses.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import com.google.gson.annotations.SerializedName;
import util.bak.annotations.NotNull;

import java.util.List;

public class BankMailMessagesResult extends BaseAbnServerResult {

    /**
     * Middle level of the response, holding only the list of message wrappers.
     */
    public static class MailboxMessageListDao extends ValidatedObjectKt {
        /**
         * Pairs one message with the actions the user may take on it.
         */
        public static class MailboxMessageWrapperDao extends ValidatedObjectKt {
            /**
             * This is a plain class rather than a ValidatedObjectKt subclass, unlike its siblings.
             * It is shared with BankMailMessageResult.
             */
            public static class MessageActionWrapper {
                /**
                 * An action name other than UPDATE or REPLY leaves name null under Gson.
                 */
                public static enum MessageActionDao {
                    @SerializedName(value = "UPDATE")
                    UPDATE,

                    @SerializedName(value = "REPLY")
                    REPLY
                }

                /**
                 * Both outcomes are explicit constants, so a null indicator means the key was
                 * absent or held another value; callers need a third branch for it.
                 */
                public static enum MessageActionIndicator {
                    @SerializedName(value = "ALLOWED")
                    ALLOWED,
                    @SerializedName(value = "NOT_ALLOWED")
                    NOT_ALLOWED
                }

                private MessageActionDao name;
                /**
                 * Read from the JSON key userActionIndicator, the same key MailBoxActionDao uses,
                 * though that enum has no NOT_ALLOWED constant.
                 */
                private MessageActionIndicator userActionIndicator;

                public MessageActionDao getName() {
                    return name;
                }

                public void setName(MessageActionDao name) {
                    this.name = name;
                }

                public MessageActionIndicator getUserActionIndicator() {
                    return userActionIndicator;
                }

                public void setUserActionIndicator(MessageActionIndicator userActionIndicator) {
                    this.userActionIndicator = userActionIndicator;
                }
            }

            /**
             * One mail message as sent by the server; fields without annotations map to JSON keys
             * of the same name under Gson's default naming.
             */
            public static class MailboxMessageDao extends ValidatedObjectKt {
                /**
                 * bcNumber is a String here, whereas PolicyCustomerDao in BankMailPolicyResult
                 * holds it as a long, so matching a message to a policy customer needs a
                 * conversion, e.g. Long.toString(policyCustomer.getBcNumber()).
                 */
                public static class ConcerningCustomerDao extends ValidatedObjectKt {
                    private String bcNumber;

                    public String getBcNumber() {
                        return bcNumber;
                    }

                    public void setBcNumber(String bcNumber) {
                        this.bcNumber = bcNumber;
                    }
                }

                /**
                 * An unknown type string leaves messageType null, and a Java switch on a null enum
                 * throws NullPointerException, so guard before switching.
                 */
                public static enum BankmailMessageTypeDao {
                    @SerializedName(value = "CONVERSATION")
                    CONVERSATION,
                    @SerializedName(value = "COMMERCIAL")
                    COMMERCIAL,
                    @SerializedName(value = "SERVICE")
                    SERVICE,
                    @SerializedName(value = "TRANSACTION")
                    TRANSACTION,
                    @SerializedName(value = "FINBOX")
                    FINBOX,
                    @SerializedName(value = "ALERT")
                    ALERT,
                }

                /**
                 * Used for the single sender in from and for each entry of the to list.
                 */
                public static class MessageSenderDao extends ValidatedObjectKt {
                    private String displayName;

                    public String getDisplayName() {
                        return displayName;
                    }

                    public void setDisplayName(String displayName) {
                        this.displayName = displayName;
                    }
                }

                /**
                 * Each field's SerializedName matches its Java name, so renaming a field leaves the
                 * annotated name unchanged.
                 */
                public static class DeepLinkDao extends ValidatedObjectKt {
                    @SerializedName(value = "bcNumber")
                    private String bcNumber;

                    @SerializedName(value = "contractNumber")
                    private String contractNumber;

                    @SerializedName(value = "documentId")
                    private String documentId;

                    /**
                     * Kept as a raw string, unlike the message's long dates, so callers parse it
                     * themselves.
                     */
                    @SerializedName(value = "creationDate")
                    private String creationDate;

                    @SerializedName(value = "postboxDocumentType")
                    private String postboxDocumentType;

                    public String getBcNumber() {
                        return bcNumber;
                    }

                    public void setBcNumber(String bcNumber) {
                        this.bcNumber = bcNumber;
                    }

                    public String getContractNumber() {
                        return contractNumber;
                    }

                    public void setContractNumber(String contractNumber) {
                        this.contractNumber = contractNumber;
                    }

                    public String getDocumentId() {
                        return documentId;
                    }

                    public void setDocumentId(String documentId) {
                        this.documentId = documentId;
                    }

                    public String getCreationDate() {
                        return creationDate;
                    }

                    public void setCreationDate(String creationDate) {
                        this.creationDate = creationDate;
                    }

                    public String getPostboxDocumentType() {
                        return postboxDocumentType;
                    }

                    public void setPostboxDocumentType(String postboxDocumentType) {
                        this.postboxDocumentType = postboxDocumentType;
                    }
                }

                @NotNull
                private String id;

                private MessageSenderDao from;

                /**
                 * Null when the key is absent; an empty JSON array gives an empty list.
                 */
                private List<MessageSenderDao> to;

                /**
                 * Read from the JSON key isSeen; false when absent, so a missing flag reads as not
                 * seen.
                 */
                private boolean isSeen;

                /**
                 * Maps to the JSON key isAnswered; the accessor names do not affect the key, since
                 * Gson reads the field itself.
                 */
                private boolean isAnswered;

                private BankmailMessageTypeDao messageType;

                /**
                 * Both long dates stay 0 when their keys are absent, so 0 marks a missing date.
                 */
                private long originationDate;

                private long receivedDate;

                /**
                 * Null when absent, like content below; callers showing it must handle null.
                 */
                private String subject;

                /**
                 * Null when absent; holds only the customer's bcNumber as a string.
                 */
                private ConcerningCustomerDao concerningCustomer;

                /**
                 * A plain int, 0 when absent, not tied to any enum here.
                 */
                private int messageSubType;

                private String content;

                /**
                 * Null when the message has no deepLink object, in which case none of
                 * DeepLinkDao's fields can be read.
                 */
                private DeepLinkDao deepLink;

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public MessageSenderDao getFrom() {
                    return from;
                }

                public void setFrom(MessageSenderDao from) {
                    this.from = from;
                }

                public List<MessageSenderDao> getTo() {
                    return to;
                }

                public void setTo(List<MessageSenderDao> to) {
                    this.to = to;
                }

                public boolean isSeen() {
                    return isSeen;
                }

                public void setSeen(boolean isSeen) {
                    this.isSeen = isSeen;
                }

                public boolean isAnswered() {
                    return isAnswered;
                }

                public void setAnswered(boolean isAnswered) {
                    this.isAnswered = isAnswered;
                }


                public BankmailMessageTypeDao getMessageType() {
                    return messageType;
                }

                public void setMessageType(BankmailMessageTypeDao messageType) {
                    this.messageType = messageType;
                }

                public long getOriginationDate() {
                    return originationDate;
                }

                public void setOriginationDate(long originationDate) {
                    this.originationDate = originationDate;
                }

                public long getReceivedDate() {
                    return receivedDate;
                }

                public void setReceivedDate(long receivedDate) {
                    this.receivedDate = receivedDate;
                }

                public String getSubject() {
                    return subject;
                }

                public void setSubject(String subject) {
                    this.subject = subject;
                }

                public ConcerningCustomerDao getConcerningCustomer() {
                    return concerningCustomer;
                }

                public void setConcerningCustomer(ConcerningCustomerDao concerningCustomer) {
                    this.concerningCustomer = concerningCustomer;
                }

                public int getMessageSubType() {
                    return messageSubType;
                }

                public void setMessageSubType(int messageSubType) {
                    this.messageSubType = messageSubType;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public DeepLinkDao getDeepLink() {
                    return deepLink;
                }

                public void setDeepLink(DeepLinkDao deepLink) {
                    this.deepLink = deepLink;
                }
            }

            /**
             * Required entry of each wrapper, while the actions beside it may be null.
             */
            @NotNull
            private MailboxMessageDao message;

            /**
             * Null when the wrapper has no actions key; an empty array gives an empty list.
             */
            private List<MessageActionWrapper> actions;

            public MailboxMessageDao getMessage() {
                return message;
            }

            public void setMessage(MailboxMessageDao message) {
                this.message = message;
            }

            /**
             * Returns the stored list itself, so changes by a caller are seen by every holder of
             * this wrapper.
             */
            public List<MessageActionWrapper> getActions() {
                return actions;
            }

            public void setActions(List<MessageActionWrapper> actions) {
                this.actions = actions;
            }
        }

        @NotNull
        private List<MailboxMessageWrapperDao> messages;

        public List<MailboxMessageWrapperDao> getMessages() {
            return messages;
        }

        public void setMessages(List<MailboxMessageWrapperDao> messages) {
            this.messages = messages;
        }
    }

    @NotNull
    private MailboxMessageListDao mailboxMessageList;

    public MailboxMessageListDao getMailboxMessageList() {
        return mailboxMessageList;
    }

    public void setMailboxMessageList(MailboxMessageListDao mailboxMessageList) {
        this.mailboxMessageList = mailboxMessageList;
    }
}
