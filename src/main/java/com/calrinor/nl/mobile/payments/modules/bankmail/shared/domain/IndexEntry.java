/*
 * Wraps a single Label that pairs a numeric key with text. FolderIndex matches a message id
 * against that key and returns the text. All fields are final, so both classes stay unchanged once
 * built.
 */
package com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain;

public final class IndexEntry {

    private final Label label;

    public IndexEntry(Label label) {
        this.label = label;
    }

    public Label getLabel() {
        return label;
    }

    public static final class Label {

        private final long key;
        private final String label;

        public Label(long key, String label) {
            this.key = key;
            this.label = label;
        }

        public long getKey() {
            return key;
        }

        public String getLabel() {
            return label;
        }
    }
}
