package util.crypto4;

/**
 * The substitution tables KeyedBlockCipher reads. Their values are not part of the tree, so the tables stay zero.
 */
public final class CipherTables {

    public static final CipherTables instance = new CipherTables();

    public final int[][] sBoxes = new int[4][256];
}
