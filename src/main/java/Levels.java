import javax.microedition.rms.RecordStore;

/**
 * The player's progress, kept in the record store so that it survives a restart: which of the 80
 * levels are unlocked, which of the three normal-mode tiers are open, and the best star count (0
 * to 3) of each level. Every read is served from memory, since the grid screens read on every
 * paint; every write goes through to the store. The constructor loads the store before any other
 * call.
 */
public final class Levels {

    private static final String STORE_NAME = "DraggerProgress";
    // One record of bytes: 80 level flags, then the 3 tier flags, then 80 star counts.
    private static final int TIERS = 80;
    private static final int STARS = 83;
    private static byte[] progress;

    public Levels() {
        // 80 level flags, 3 tier flags and 80 star counts make 163 bytes, all zero but tier 1.
        progress = new byte[STARS + 80];
        // Tier 1 is open on a new store.
        progress[TIERS] = 1;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            // A stored record replaces the defaults whole, so tier 1 is open only if the saved
            // byte says so.
            if (store.getNumRecords() > 0) {
                progress = store.getRecord(1);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    static void setLevelUnlocked(int level, boolean unlocked) {
        write(level, unlocked ? 1 : 0);
    }

    static boolean isUnlocked(int level) {
        // level runs 0 to 79 and tier 0 to 2; index TIERS + tier is 80 to 82.
        return progress[level] != 0;
    }

    static void setTierUnlocked(int tier, boolean unlocked) {
        write(TIERS + tier, unlocked ? 1 : 0);
    }

    static boolean isTierUnlocked(int tier) {
        return progress[TIERS + tier] != 0;
    }

    static int getStars(int level) {
        // Star counts start at 83, after the 80 level flags and 3 tier flags; level 5 is byte 88.
        return progress[STARS + level];
    }

    /**
     * Keeps the level's best star count; label is not stored.
     */
    static void recordResult(int level, int stars, String label) {
        // Only a better count is written, so a worse replay never lowers the best, and a count of
        // 0 never writes.
        if (stars > getStars(level)) {
            write(STARS + level, stars);
        }
    }

    /**
     * Memory changes first, then the whole array is written as record 1. The first write adds it,
     * since record IDs start at 1.
     */
    private static void write(int index, int value) {
        progress[index] = (byte) value;
        try {
            RecordStore store = RecordStore.openRecordStore(STORE_NAME, true);
            if (store.getNumRecords() == 0) {
                store.addRecord(progress, 0, progress.length);
            } else {
                store.setRecord(1, progress, 0, progress.length);
            }
            store.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
