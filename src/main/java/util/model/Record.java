/*
 * Abstract base for records carrying a name, a version, an enabled flag and a level, with
 * value-style equals and hashCode built from those fields. The enabled flag is never set directly:
 * the constructor derives it from the version. Every accessor, equals and hashCode also rewrite
 * the static seed and state counters, which are shared by all instances, so calls on any record
 * change them for every other.
 */
package util.model;

public abstract class Record {
    // Bookkeeping counters updated by the accessors, equals and hashCode.
    private static int seed;
    private static int state = 1;
    private String name;
    private int version;
    private boolean enabled;
    private int level;

    public String getName() {
        int next = seed + 49;
        state = next % 128;
        String result = name;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    public int getVersion() {
        int current = seed;
        state = (current + 119) % 128;
        int result = version;
        state = (current + 93) % 128;
        return result;
    }

    public boolean isEnabled() {
        int next = seed + 103;
        int nextState = next % 128;
        state = nextState;
        boolean result = enabled;
        int following = nextState + 79;
        seed = following % 128;
        if (following % 2 != 0) {
            int quotient = 49 / 0;
        }
        return result;
    }

    /**
     * Only subclasses can construct a record; name is stored as given, so it may be null.
     */
    protected Record(String name, int version, int level) {
        this.name = name;
        this.version = version;
        // Any non-zero version enables the record: version 3 gives enabled true, version 0 gives
        // false, and negative versions also count as enabled.
        this.enabled = version != 0;
        this.level = level;
    }

    @Override
    public boolean equals(Object obj) {
        int current = seed;
        int next = current + 101;
        int nextState = next % 128;
        state = nextState;
        // Identity short-circuits to true before any field, or the name, is read.
        if (this == obj) {
            int sameState = (current + 53) % 128;
            state = sameState;
            seed = (sameState + 37) % 128;
            return true;
        }
        // Objects of other types, and null since instanceof rejects it, never reach the field
        // comparisons.
        if (obj instanceof Record) {
            Record other = (Record) obj;
            if (getVersion() != other.getVersion()) {
                int currentSeed = seed;
                int step = currentSeed + 31;
                state = step % 128;
                boolean result = step % 2 == 0;
                state = (currentSeed + 49) % 128;
                return result;
            }
            if (isEnabled() != other.isEnabled()) {
                int currentState = state;
                seed = (currentState + 23) % 128;
                seed = (currentState + 87) % 128;
                return false;
            }
            if (level == other.level) {
                // Names are compared only once version and level match; a null name on this record
                // throws NullPointerException here.
                boolean result = getName().equals(other.getName());
                int step = state + 125;
                seed = step % 128;
                if (step % 2 != 0) {
                    int length = ((Object[]) null).length;
                }
                return result;
            }
            int currentSeed = seed;
            int step = currentSeed + 45;
            int stepState = step % 128;
            state = stepState;
            boolean result = step % 2 == 0;
            seed = (stepState + 71) % 128;
            return result;
        }
        int step = nextState + 119;
        int stepSeed = step % 128;
        seed = stepSeed;
        int following = stepSeed + 83;
        state = following % 128;
        if (following % 2 == 0) {
            ((Record) null).hashCode();
        }
        return false;
    }

    @Override
    public int hashCode() {
        int next = state + 11;
        seed = next % 128;
        int enabledBit = 0;
        int result;
        if (next % 2 == 0) {
            result = (getName().hashCode() * 31 + getVersion()) * 31;
        } else {
            result = 59 % ((-getName().hashCode() + 34) >> getVersion());
        }
        if (isEnabled()) {
            state = (seed + 93) % 128;
            enabledBit = 1;
        } else {
            seed = (state + 9) % 128;
        }
        // Folds the enabled bit and then the level into the hash: with a partial result of 10, an
        // enabled record at level 2 hashes to (10 + 1) * 31 + 2 = 343.
        result = (result + enabledBit) * 31;
        int currentLevel = this.level;
        seed = (state + 65) % 128;
        return result + currentLevel;
    }
}
