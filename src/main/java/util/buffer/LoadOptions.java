/*
 * Holds four resource lists and an integer kind, built through the nested Builder. A caller passes
 * lists to addResource, which checks the slot with isAllowed and stores the list in the field for
 * that slot, and sets flags with setFlags. build then creates a LoadOptions whose kind is the
 * flags and whose lists are copies of those that were set. Every Builder method also rewrites the
 * static mask and offset counters using additions written as bitwise expressions, so those
 * counters carry state from call to call across all builders.
 */
package util.buffer;

public class LoadOptions {
    /**
     * Taken from the builder's flags in build.
     */
    public final int kind;
    public final GrowableArray<Pair2> primary;
    public final GrowableArray<Pair2> secondary;
    public final GrowableArray<Pair2> tertiary;
    public final GrowableArray<Pair2> quaternary;

    /**
     * Private, so instances come only from Builder.build; lists that were never set arrive as
     * null.
     */
    private LoadOptions(final int kind, final GrowableArray<Pair2> primary, final GrowableArray<Pair2> secondary, final GrowableArray<Pair2> tertiary, final GrowableArray<Pair2> quaternary) {
        super();
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    public static class Builder {
        /**
         * Shared by every Builder instance and rewritten on each method call, so their values
         * depend on the whole sequence of earlier calls; offset starts at 1 from the static block.
         */
        private static int mask;
        private static int offset;
        private final String tag = null;
        private GrowableArray<Pair2> primary;
        private GrowableArray<Pair2> secondary;
        private GrowableArray<Pair2> tertiary;
        private GrowableArray<Pair2> quaternary;
        private int flags;

        static {
            Builder.offset = 1;
        }

        public Builder addResource(final int slot, final GrowableArray<Pair2> list) throws CodedException {
            final int start = Builder.offset;
            // These steps compute offset + 61: twice (start | 0x3d) minus (start ^ 0x3d) equals
            // the sum. With offset 1 this gives 62, stored in mask.
            int low = start ^ 0x3d;
            int high = (start & 0x3d | low) << 1;
            int negated = -low;
            int sum = (high ^ negated) + ((high & negated) << 1);
            Builder.mask = sum % 128;
            // A slot rejected by isAllowed throws code 119 before any list is stored.
            if (!this.isAllowed(slot)) {
                throw new CodedException(119, null);
            }
            // Each accepted slot maps to one field. Calling again with the same slot replaces the
            // list stored earlier, and the list is held by reference until build.
            if (slot != 65536) {
                if (slot != 131072) {
                    if (slot != 262144) {
                        if (slot == 524288) {
                            this.quaternary = list;
                            final int current = Builder.offset;
                            sum = (current & ~0xd | ~current & 0xd) + ((current & 0xd) << 1);
                            Builder.mask = sum % 128;
                        }
                    }
                    else {
                        this.tertiary = list;
                        final int current = Builder.offset;
                        sum = (current ^ 0x3d) + ((current & 0x3d) << 1);
                        Builder.mask = sum % 128;
                    }
                }
                else {
                    this.secondary = list;
                    final int raised = Builder.mask + 38;
                    // Adding (raised | -1), which is -1, makes this raised - 1, so offset becomes
                    // mask + 37 reduced by % 128.
                    sum = (raised & ~0) + (raised | 0xffffffff);
                    Builder.offset = sum % 128;
                }
            }
            else {
                this.primary = list;
                sum = Builder.mask + 48 - 1;
                Builder.offset = sum % 128;
            }
            final int current = Builder.offset;
            // Works out to current + 77 by the same identity: double the OR, then subtract the
            // XOR.
            low = current & 0x4d;
            high = (current ^ 0x4d | low) << 1;
            negated = -((current | 0x4d) & ~low);
            sum = (high ^ negated) + ((negated & high) << 1);
            Builder.mask = sum % 128;
            return this;
        }

        public Builder setFlags(final int flags) {
            final int current = Builder.mask;
            final int both = current & 0x17;
            final int either = (current | 0x17) & ~both;
            final int shifted = both << 1;
            // Adds either and shifted, which is current + 23, because XOR plus doubled AND is a
            // sum; only its parity picks a branch.
            final int sum = (either & shifted) + (either | shifted);
            final int state = sum % 128;
            Builder.offset = state;
            if (sum % 2 == 0) {
                this.flags = flags;
                try {
                    final int quotient = 52 / 0;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                this.flags = flags;
            }
            final int next = (state & 0x3f) + (state | 0x3f);
            Builder.mask = next % 128;
            return this;
        }

        public LoadOptions build() {
            final GrowableArray<Pair2> primary = this.primary;
            final GrowableArray<Pair2> secondary = this.secondary;
            final GrowableArray<Pair2> tertiary = this.tertiary;
            final GrowableArray<Pair2> quaternary = this.quaternary;
            // Unset lists stay null; each set list goes through its copy() before reaching the new
            // object.
            return new LoadOptions(this.flags,
                    primary != null ? primary.copy() : null,
                    secondary != null ? secondary.copy() : null,
                    tertiary != null ? tertiary.copy() : null,
                    quaternary != null ? quaternary.copy() : null);
        }

        // Only the slots 65536, 131072, 262144 and 524288 are accepted.
        private boolean isAllowed(final int slot) {
            final int current = Builder.mask;
            // Equals mask + 19, reduced to the new offset.
            int sum = (current & 0x13) + (current | 0x13);
            final int state = sum % 128;
            Builder.offset = state;
            boolean allowed = false;
            checked: {
                accepted: {
                    // Slot 65536 goes straight to acceptance. 131072 leaves through the accepted
                    // label, and 262144 or 524288 fall out of the nested checks to the same point.
                    // Any other value breaks out of checked with allowed still false.
                    if (slot != 65536) {
                        sum = (state & 0x6d) + (state | 0x6d);
                        final int next = sum % 128;
                        Builder.mask = next;
                        if (sum % 2 != 0) {
                            final int notSecondary;
                            try {
                                final int quotient = 57 / 0;
                                notSecondary = slot != 131072 ? 1 : 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                            if (notSecondary == 0) {
                                break accepted;
                            }
                        } else if (slot == 131072) {
                            break accepted;
                        }
                        if (slot != 262144) {
                            final int high = (next | 0x3f) << 1;
                            final int negated = -(0x3f & ~next | next & ~0x3f);
                            sum = (high & negated) + (negated | high);
                            Builder.offset = sum % 128;
                            if (slot != 524288) {
                                sum = ((next | 0x5e) << 1) - (next ^ 0x5e);
                                sum = (sum & ~0) + (sum | 0xffffffff);
                                Builder.offset = sum % 128;
                                break checked;
                            }
                        }
                    }
                }
                final int offset = Builder.offset;
                final int both = offset & 0x17;
                sum = both + (offset ^ 0x17 | both);
                Builder.mask = sum % 128;
                allowed = true;
            }
            // Sets offset from mask + 79; the parity of that sum picks the return path.
            sum = Builder.mask + 81 - 1 - 1;
            Builder.offset = sum % 128;
            if (sum % 2 != 0) {
                return allowed;
            }
            try {
                final int length = ((Object[]) null).length;
                return allowed;
            } catch (Throwable e) {
                throw e;
            }
        }
    }
}
