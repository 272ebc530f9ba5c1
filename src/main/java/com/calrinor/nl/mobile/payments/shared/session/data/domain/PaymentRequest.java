/*
 * Models a payment request: an amount, contract, reference, title, template id, two timestamps and
 * a list of participants, each with its own position, amount, paid flag and contact fields. Both
 * classes are plain mutable beans that go through a Parcel, and the outer class hands the
 * participant list to ParcelUtils, passing Participant.class on the way back. Equality and hashing
 * cover every field of each class, and the outer equals compares the participant lists, so two
 * requests match only when their participants are equal one by one in the same order.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.parcel.ParcelUtils;

import java.util.List;

public class PaymentRequest extends ValidatedObjectKt implements Parcelable {

    private long amount;
    private String contractId;
    private String reference;
    private String title;
    private List<PaymentRequest.Participant> participants;
    private String templateId;
    private long timestamp;
    /**
     * Boxed, unlike timestamp, so it can be null; it crosses the Parcel through the nullable-long
     * helpers, and equals and hashCode treat null as a value of its own that matches only null and
     * hashes as 0.
     */
    private Long timestampOfCreation;

    public long getAmount() {
        return this.amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public String getContractId() {
        return this.contractId;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public String getReference() {
        return this.reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * request and its hashCode.
     */
    public List<PaymentRequest.Participant> getParticipants() {
        return this.participants;
    }

    /**
     * Keeps the caller's list reference; later edits to that list show through here too.
     */
    public void setParticipants(List<Participant> participants) {
        this.participants = participants;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getTimestampOfCreation() {
        return this.timestampOfCreation;
    }

    public void setTimestampOfCreation(Long timestampOfCreation) {
        this.timestampOfCreation = timestampOfCreation;
    }

    public PaymentRequest() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: amount, three strings, participant list,
     * template id, timestamp, then the nullable creation time. Private, so instances come back
     * from a Parcel only through CREATOR.
     */
    private PaymentRequest(Parcel in) {
        this.amount = in.readLong();
        this.contractId = in.readString();
        this.reference = in.readString();
        this.title = in.readString();
        this.participants = ParcelUtils.readList(in, PaymentRequest.Participant.class);
        this.templateId = in.readString();
        this.timestamp = in.readLong();
        this.timestampOfCreation = ParcelUtils.readNullableLong(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.amount);
        dest.writeString(this.contractId);
        dest.writeString(this.reference);
        dest.writeString(this.title);
        // The whole list and its Participant entries go into this one slot; the read side must
        // hand ParcelUtils.readList the Participant class to match.
        ParcelUtils.writeList(dest, this.participants);
        dest.writeString(this.templateId);
        dest.writeLong(this.timestamp);
        ParcelUtils.writeNullableLong(dest, this.timestampOfCreation);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && this.getClass() == o.getClass()) {
            PaymentRequest that = (PaymentRequest) o;
            // The two primitive fields are checked first, since they cannot be null.
            if (this.amount != that.amount) {
                return false;
            } else if (this.timestamp != that.timestamp) {
                return false;
            } else {
                // The labelled block is an early-exit form of the null-safe check used for the
                // other fields: a break means contractId matched (both null or equal), and falling
                // through to return false means it did not.
                label102:
                {
                    if (this.contractId != null) {
                        if (this.contractId.equals(that.contractId)) {
                            break label102;
                        }
                    } else if (that.contractId == null) {
                        break label102;
                    }

                    return false;
                }

                if (this.reference != null) {
                    if (!this.reference.equals(that.reference)) {
                        return false;
                    }
                } else if (that.reference != null) {
                    return false;
                }

                if (this.title != null) {
                    if (!this.title.equals(that.title)) {
                        return false;
                    }
                } else if (that.title != null) {
                    return false;
                }

                // List.equals compares element by element with Participant.equals, so the same
                // participants in another order make the requests unequal.
                if (this.participants != null) {
                    if (!this.participants.equals(that.participants)) {
                        return false;
                    }
                } else if (that.participants != null) {
                    return false;
                }

                if (this.templateId != null) {
                    if (!this.templateId.equals(that.templateId)) {
                        return false;
                    }
                } else if (that.templateId != null) {
                    return false;
                }

                if (this.timestampOfCreation != null) {
                    if (!this.timestampOfCreation.equals(that.timestampOfCreation)) {
                        return false;
                    }
                } else if (that.timestampOfCreation != null) {
                    return false;
                }

                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit amount into 32 bits by XOR with its upper half, as Long.hashCode does:
        // amount 1500 has a zero upper half and gives 1500, while amount -1 gives 0 because both
        // halves are all ones and cancel.
        int result = (int) (this.amount ^ this.amount >>> 32);
        // Each further field is mixed in with a multiply-by-31 step, null counting as 0, so every
        // field compared in equals also feeds the hash and equal requests get equal codes.
        result = 31 * result + (this.contractId != null ? this.contractId.hashCode() : 0);
        result = 31 * result + (this.reference != null ? this.reference.hashCode() : 0);
        result = 31 * result + (this.title != null ? this.title.hashCode() : 0);
        result = 31 * result + (this.participants != null ? this.participants.hashCode() : 0);
        result = 31 * result + (this.templateId != null ? this.templateId.hashCode() : 0);
        result = 31 * result + (int) (this.timestamp ^ this.timestamp >>> 32);
        // Long.hashCode of the boxed value, which yields the same number as the folding used for
        // amount and timestamp above.
        result = 31 * result + (this.timestampOfCreation != null ? this.timestampOfCreation.hashCode() : 0);
        return result;
    }

    public static final Creator<PaymentRequest> CREATOR = new Creator<PaymentRequest>() {
        @Override
        public PaymentRequest createFromParcel(Parcel parcel) {
            return new PaymentRequest(parcel);
        }

        @Override
        public PaymentRequest[] newArray(int i) {
            return new PaymentRequest[i];
        }
    };

    /**
     * One person in a request, with position, own-user flag, name, amount, paid flag, reference
     * and email; it is stored in the outer list and parcelled field by field in the same order its
     * Parcel constructor reads.
     */
    public static class Participant extends ValidatedObjectKt implements Parcelable {

        private int sortOrder;
        private boolean isMe;
        private String name;
        private long amount;
        private boolean hasPaid;
        private String reference;
        private String email;

        public int getSortOrder() {
            return this.sortOrder;
        }

        public void setSortOrder(int sortOrder) {
            this.sortOrder = sortOrder;
        }

        public boolean isMe() {
            return this.isMe;
        }

        public void setIsMe(boolean isMe) {
            this.isMe = isMe;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Boxes the primitive field, so the result is never null; when no amount was set it is 0.
         */
        public Long getAmount() {
            return this.amount;
        }

        /**
         * Unboxes at once, so passing null throws a NullPointerException here and leaves the old
         * amount in place.
         */
        public void setAmount(Long amount) {
            this.amount = amount.longValue();
        }

        public boolean hasPaid() {
            return this.hasPaid;
        }

        public void setHasPaid(boolean hasPaid) {
            this.hasPaid = hasPaid;
        }

        public String getReference() {
            return this.reference;
        }

        public void setReference(String reference) {
            this.reference = reference;
        }

        public String getEmail() {
            return this.email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public Participant() {
        }

        /**
         * Booleans go through the ParcelUtils helpers rather than raw Parcel calls; read and write
         * must use the same helper pair in the same slots.
         */
        private Participant(Parcel in) {
            this.sortOrder = in.readInt();
            this.isMe = ParcelUtils.readBoolean(in);
            this.name = in.readString();
            this.amount = in.readLong();
            this.hasPaid = ParcelUtils.readBoolean(in);
            this.reference = in.readString();
            this.email = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.sortOrder);
            ParcelUtils.writeBoolean(dest, this.isMe);
            dest.writeString(this.name);
            dest.writeLong(this.amount);
            ParcelUtils.writeBoolean(dest, this.hasPaid);
            dest.writeString(this.reference);
            dest.writeString(this.email);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            } else if (o != null && this.getClass() == o.getClass()) {
                PaymentRequest.Participant that = (PaymentRequest.Participant) o;
                // The four primitive fields are compared before the three nullable strings.
                if (this.sortOrder != that.sortOrder) {
                    return false;
                } else if (this.isMe != that.isMe) {
                    return false;
                } else if (this.amount != that.amount) {
                    return false;
                } else if (this.hasPaid != that.hasPaid) {
                    return false;
                } else {
                    // Same early-exit pattern as the outer class: a break means name matched, and
                    // falling out of the block returns false.
                    label71:
                    {
                        if (this.name != null) {
                            if (this.name.equals(that.name)) {
                                break label71;
                            }
                        } else if (that.name == null) {
                            break label71;
                        }

                        return false;
                    }

                    if (this.reference != null) {
                        if (!this.reference.equals(that.reference)) {
                            return false;
                        }
                    } else if (that.reference != null) {
                        return false;
                    }

                    if (this.email != null) {
                        if (!this.email.equals(that.email)) {
                            return false;
                        }
                    } else if (that.email != null) {
                        return false;
                    }

                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Starts from sortOrder itself and adds each boolean as 1 or 0; for sortOrder 2 with
            // isMe true, the first two steps give 31 * 2 + 1 = 63.
            int result = this.sortOrder;
            result = 31 * result + (this.isMe ? 1 : 0);
            result = 31 * result + (this.name != null ? this.name.hashCode() : 0);
            result = 31 * result + (int) (this.amount ^ this.amount >>> 32);
            result = 31 * result + (this.hasPaid ? 1 : 0);
            result = 31 * result + (this.reference != null ? this.reference.hashCode() : 0);
            result = 31 * result + (this.email != null ? this.email.hashCode() : 0);
            return result;
        }

        public static final Creator<PaymentRequest.Participant> CREATOR = new Creator<PaymentRequest.Participant>() {
            @Override
            public PaymentRequest.Participant createFromParcel(Parcel parcel) {
                return new PaymentRequest.Participant(parcel);
            }

            @Override
            public PaymentRequest.Participant[] newArray(int i) {
                return new PaymentRequest.Participant[i];
            }
        };
    }
}
