package com.calrinor.nl.mobile.payments.modules.bankmail.shared.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

import com.google.gson.annotations.SerializedName;

public class BankMailFolderResult extends BaseAbnServerResult {

    /**
     * SerializedName names the field "mailboxFolder" and gives "folder" as the alternate, so both names
     * refer to this one field.
     */
    @SerializedName(value="mailboxFolder",alternate="folder")
    private BankMailFoldersResult.BankmailFolderOverviewDao folder;

    public BankMailFoldersResult.BankmailFolderOverviewDao getFolder() {
        return folder;
    }

    public void setFolder(BankMailFoldersResult.BankmailFolderOverviewDao folder) {
        this.folder = folder;
    }

}
