/*
 * Maps message ids to labels for one folder. findLabel calls findEntryLabel, which calls findEntry
 * to scan the entries in order for the first one whose label key equals the id. For example, with
 * entries keyed 5 "a" and 7 "b", findLabel(7) returns "b" and findLabel(9) returns null. A null
 * entry list also returns null.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

import java.util.List;

public class FolderIndex {

    private final long folderId;
    private final List<IndexEntry> entries;

    public FolderIndex(long folderId, List<IndexEntry> entries) {
        this.folderId = folderId;
        this.entries = entries;
    }

    public long getFolderId() {
        return folderId;
    }

    public String findLabel(long messageId) {
        IndexEntry.Label entryLabel = findEntryLabel(messageId);
        if(entryLabel != null) {
            return entryLabel.getLabel();
        }
        return null;
    }

    private IndexEntry findEntry(long messageId) {
        if(entries == null) {
            return null;
        }
        for (IndexEntry entry : entries) {
            // Entries without a label are skipped. With duplicate keys, the first matching entry
            // wins.
            if(entry.getLabel() != null && entry.getLabel().getKey() == messageId) {
                return entry;
            }
        }
        return null;
    }

    private IndexEntry.Label findEntryLabel(long messageId) {
        IndexEntry entry = findEntry(messageId);
        if(entry != null && entry.getLabel() != null) {
            return entry.getLabel();
        }
        return null;
    }
}
