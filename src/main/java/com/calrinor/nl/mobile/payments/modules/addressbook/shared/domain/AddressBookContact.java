/*
 * Holds one address book entry as public mutable fields and moves it between screens as a
 * Parcelable. The Parcel constructor, reached through CREATOR, reads the fields in the same order
 * that writeToParcel writes them. The copy constructor gives an independent instance.
 */
package com.calrinor.nl.mobile.payments.modules.addressbook.shared.domain;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.EnumSet;

import util.parcel.ParcelUtils;

/**
 * A saved payee of the address book, or one of the user's own accounts offered as a payee.
 */
public class AddressBookContact implements Parcelable {

    /**
     * Android looks up this static field by name to rebuild instances from a parcel; newArray
     * supplies typed arrays for parcelled collections.
     */
    public static final Parcelable.Creator<AddressBookContact> CREATOR = new Parcelable.Creator<AddressBookContact>() {
        @Override
        public AddressBookContact createFromParcel(Parcel source) {
            return new AddressBookContact(source);
        }

        @Override
        public AddressBookContact[] newArray(int size) {
            return new AddressBookContact[size];
        }
    };

    public long id;
    public long contactId;
    public String name;
    public String alias;
    public String accountNumber;
    public String iban;
    public String code;
    public String remittanceInfo;
    public String costCorrespondent;
    public String sortKey;
    public boolean ownAccount;
    /**
     * Starts as an empty set, not null, so a new contact can be added to without a check. The copy
     * constructor keeps a null from its source.
     */
    public EnumSet<AddressBookAction> actions = EnumSet.noneOf(AddressBookAction.class);

    /**
     * Leaves every field at its default: zero ids, null strings, false, and an empty action set.
     */
    public AddressBookContact() {
    }

    /**
     * Copies every field; the actions set is copied too, so changing it leaves the original alone.
     */
    public AddressBookContact(AddressBookContact other) {
        id = other.id;
        contactId = other.contactId;
        name = other.name;
        alias = other.alias;
        accountNumber = other.accountNumber;
        iban = other.iban;
        code = other.code;
        remittanceInfo = other.remittanceInfo;
        costCorrespondent = other.costCorrespondent;
        sortKey = other.sortKey;
        ownAccount = other.ownAccount;
        actions = other.actions == null ? null : EnumSet.copyOf(other.actions);
    }

    /**
     * Reads must match writeToParcel field for field and in the same order. A field added to only
     * one side, or moved, shifts every later value.
     */
    protected AddressBookContact(Parcel in) {
        id = in.readLong();
        contactId = in.readLong();
        name = in.readString();
        alias = in.readString();
        accountNumber = in.readString();
        iban = in.readString();
        code = in.readString();
        remittanceInfo = in.readString();
        costCorrespondent = in.readString();
        sortKey = in.readString();
        // The boolean and the enum set go through ParcelUtils helpers, so the read and write sides
        // must use the matching pair.
        ownAccount = ParcelUtils.readBoolean(in);
        actions = ParcelUtils.readEnumSet(in, AddressBookAction.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeLong(contactId);
        dest.writeString(name);
        dest.writeString(alias);
        dest.writeString(accountNumber);
        dest.writeString(iban);
        dest.writeString(code);
        dest.writeString(remittanceInfo);
        dest.writeString(costCorrespondent);
        dest.writeString(sortKey);
        ParcelUtils.writeBoolean(dest, ownAccount);
        ParcelUtils.writeEnumSet(dest, actions);
    }

    /**
     * Zero means the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
