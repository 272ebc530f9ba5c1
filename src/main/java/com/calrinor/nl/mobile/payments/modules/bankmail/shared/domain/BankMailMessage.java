/*
 * Holds one bank-mail message with its flags, text, time values, allowed actions, alert subtype
 * and sender, and moves it between Android components as a Parcelable. The parcel constructor must
 * read fields in exactly the order writeToParcel writes them, or every later value is read from
 * the wrong position. equals and hashCode use the same thirteen fields, so two messages equal by
 * value also hash alike. copyFrom updates an existing instance in place from another one. The
 * nested MessageSender travels inside the message through writeParcelable and readParcelable.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calrinor.nl.mobile.payments.modules.inappalerts.data.domain.BankMailAlertMessageSubType;

import java.util.List;
import java.util.Objects;

import javax.annotation.Nonnull;

import util.parcel.ParcelUtils;

public final class BankMailMessage implements Parcelable {

    /**
     * Starts as an empty string rather than null. A message rebuilt from a parcel takes whatever
     * string was written, and that string may be null.
     */
    private String messageId = "";
    private boolean read;
    private boolean starred;
    /**
     * Stays UNKNOWN until a setter, copyFrom or the parcel constructor replaces it.
     */
    private BankMailMessageType type = BankMailMessageType.UNKNOWN;
    private String body = "";
    private String attachmentUrl;
    private String subject;
    /**
     * The three time values are raw longs and default to zero when never set.
     */
    private long timestamp;
    private long lastUpdated;
    private long deadline;
    /**
     * Stays null until setActions or copyFrom supplies a list; hasUpdateAction treats null as an
     * empty list.
     */
    private List<BankMailMessageAction> actions;
    private BankMailAlertMessageSubType subType = BankMailAlertMessageSubType.UNKNOWN;
    private MessageSender sender;

    public BankMailMessage() {}

    /**
     * Each read must match the write at the same position in writeToParcel. For example, swapping
     * the timestamp and lastUpdated reads would silently exchange the two values.
     */
    protected BankMailMessage(Parcel in) {
        messageId = in.readString();
        read = ParcelUtils.readBoolean(in);
        starred = ParcelUtils.readBoolean(in);
        type = ParcelUtils.readEnum(in, BankMailMessageType.class);
        body = in.readString();
        attachmentUrl = in.readString();
        subject = in.readString();
        timestamp = in.readLong();
        lastUpdated = in.readLong();
        deadline = in.readLong();
        actions = ParcelUtils.readEnumList(in, BankMailMessageAction.class);
        subType = ParcelUtils.readEnum(in, BankMailAlertMessageSubType.class);
        // Uses this class's loader, which also loads the nested MessageSender so its CREATOR can
        // be found. A sender written as null comes back as null.
        sender = (MessageSender)in.readParcelable(BankMailMessage.class.getClassLoader());
    }

    public MessageSender getSender() {
        return sender;
    }

    public void setSender(MessageSender sender) {
        this.sender = sender;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public BankMailMessageType getType() {
        return type;
    }

    public void setType(BankMailMessageType type) {
        this.type = type;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getDeadline() {
        return deadline;
    }

    public void setDeadline(long deadline) {
        this.deadline = deadline;
    }

    public void setActions(List<BankMailMessageAction> actions) {
        this.actions = actions;
    }

    public @Nonnull BankMailAlertMessageSubType getSubType() {
        return subType;
    }

    public void setSubType(BankMailAlertMessageSubType subType) {
        this.subType = subType;
    }

    public void setStarred(boolean starred) {
        this.starred = starred;
    }

    public void setLastUpdated(long lastUpdated) {
        this.lastUpdated = lastUpdated;
    }

    /**
     * TextUtils.isEmpty is true for both null and a zero-length string, so an attachmentUrl of
     * null or "" gives false, and any other value gives true.
     */
    public boolean hasAttachment() {
        return !TextUtils.isEmpty(attachmentUrl);
    }

    /**
     * A null actions list gives false instead of throwing; otherwise the result is true only if
     * UPDATE is in the list.
     */
    public boolean hasUpdateAction() {
        return actions != null && actions.contains(BankMailMessageAction.UPDATE);
    }

    /**
     * Overwrites every field except messageId with the source's values, so the target keeps its
     * own id. The actions list and sender are shared by reference, not duplicated. A null source
     * throws NullPointerException.
     */
    public void copyFrom(BankMailMessage source) {
        read = source.read;
        starred = source.starred;
        type = source.type;
        body = source.body;
        attachmentUrl = source.attachmentUrl;
        subject = source.subject;
        timestamp = source.timestamp;
        lastUpdated = source.lastUpdated;
        deadline = source.deadline;
        actions = source.actions;
        subType = source.subType;
        sender = source.sender;

    }

    /**
     * Android requires this public static CREATOR field to rebuild BankMailMessage instances and
     * arrays from a parcel.
     */
    public static final Parcelable.Creator<BankMailMessage> CREATOR = new Parcelable.Creator<BankMailMessage>() {
        @Override
        public BankMailMessage createFromParcel(Parcel parcel) {
            return new BankMailMessage(parcel);
        }

        @Override
        public BankMailMessage[] newArray(int size) {
            return new BankMailMessage[size];
        }
    };

    /**
     * Returns 0 because nothing in the message is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract the parcel constructor reads back. The sender is written
     * last with the same flags passed in.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        ParcelUtils.writeBoolean(dest, read);
        ParcelUtils.writeBoolean(dest, starred);
        ParcelUtils.writeEnum(dest, type);
        dest.writeString(body);
        dest.writeString(attachmentUrl);
        dest.writeString(subject);
        dest.writeLong(timestamp);
        dest.writeLong(lastUpdated);
        dest.writeLong(deadline);
        ParcelUtils.writeEnumList(dest, actions);
        ParcelUtils.writeEnum(dest, subType);
        dest.writeParcelable(sender, flags);
    }

    /**
     * Compares all thirteen fields. Enums use ==, and nullable objects use Objects.equals, so two
     * null values count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BankMailMessage that = (BankMailMessage) o;
        return read == that.read &&
                starred == that.starred &&
                timestamp == that.timestamp &&
                lastUpdated == that.lastUpdated &&
                deadline == that.deadline &&
                Objects.equals(messageId, that.messageId) &&
                type == that.type &&
                Objects.equals(body, that.body) &&
                Objects.equals(attachmentUrl, that.attachmentUrl) &&
                Objects.equals(subject, that.subject) &&
                Objects.equals(actions, that.actions) &&
                subType == that.subType &&
                Objects.equals(sender, that.sender);
    }

    /**
     * Hashes the same thirteen fields that equals compares, so messages equal by equals always
     * share a hash code.
     */
    @Override
    public int hashCode() {

        return Objects.hash(messageId, read, starred, type, body, attachmentUrl, subject, timestamp, lastUpdated, deadline, actions, subType, sender);
    }

    /**
     * Message categories. UNKNOWN is the default for a message whose type was never set.
     */
    public enum BankMailMessageType {
        CONVERSATION,
        COMMERCIAL,
        SERVICE,
        TRANSACTION,
        FINBOX,
        ALERT,
        UNKNOWN
    }

    /**
     * hasUpdateAction checks for UPDATE.
     */
    public enum BankMailMessageAction {
        UPDATE,
        REPLY
    }

    /**
     * An immutable sender made of five strings, any of which may be null. It is parcelled as those
     * five strings in a fixed order.
     */
    public final static class MessageSender implements  Parcelable {

        private final String name;
        private final String email;
        private final String phone;
        private final String account;
        private final String company;

        public MessageSender(String name, String email, String phone, String account, String company) {
            this.name = name;
            this.email = email;
            this.phone = phone;
            this.account = account;
            this.company = company;
        }

        protected MessageSender(Parcel in) {
            // Java evaluates constructor arguments left to right, so the five reads fill name,
            // email, phone, account and company in the order writeToParcel wrote them.
            this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString());
        }

        public String getName() {
            return name;
        }

        public String getEmail() {
            return email;
        }

        public String getPhone() {
            return phone;
        }

        public String getAccount() {
            return account;
        }

        public String getCompany() {
            return company;
        }

        public static final Creator<MessageSender> CREATOR = new Creator<MessageSender>() {
            @Override
            public MessageSender createFromParcel(Parcel in) {
                return new MessageSender(in);
            }

            @Override
            public MessageSender[] newArray(int size) {
                return new MessageSender[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Keep this order in step with the parcel constructor: name, email, phone, account,
         * company.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(email);
            dest.writeString(phone);
            dest.writeString(account);
            dest.writeString(company);
        }

        /**
         * Two senders are equal when all five strings match, with null matching null.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            MessageSender that = (MessageSender) o;
            return Objects.equals(name, that.name) && Objects.equals(email, that.email) && Objects.equals(phone, that.phone) && Objects.equals(account, that.account) && Objects.equals(company, that.company);
        }

        @Override
        public int hashCode() {

            return Objects.hash(name, email, phone, account, company);
        }
    }
}
