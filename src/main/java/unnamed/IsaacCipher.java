/*
 * The constructor copies up to 256 seed words into rsl, mixes eight fixed words, folds rsl and
 * then mem into mem in blocks of eight, and runs one round. nextKey hands out rsl from the top
 * down and runs a new round once all 256 words are used. Two instances seeded alike and asked in
 * the same order return the same sequence.
 */
package unnamed;

/**
 * ISAAC, Bob Jenkins' published random number generator (randinit with a seed, then results taken
 * from the end of each 256-word block), keying packet bytes. Both ends seeded alike agree.
 */
public class IsaacCipher {

    final int[] mem = new int[256];
    final int[] rsl = new int[256];
    int a;
    int b;
    int c;
    int count;

    public IsaacCipher(int[] seed) {
        // A seed shorter than 256 words leaves the rest of rsl at 0; longer seeds are cut at 256.
        System.arraycopy(seed, 0, this.rsl, 0, Math.min(seed.length, 256));
        int[] s = new int[8];
        java.util.Arrays.fill(s, 0x9e3779b9);
        for (int i = 0; i < 4; i++) {
            mix(s);
        }
        // The first pass adds in the seed words, the second the mem words the first pass wrote.
        for (int pass = 0; pass < 2; pass++) {
            int[] from = pass == 0 ? this.rsl : this.mem;
            for (int i = 0; i < 256; i += 8) {
                for (int j = 0; j < 8; j++) {
                    s[j] += from[i + j];
                }
                mix(s);
                System.arraycopy(s, 0, this.mem, i, 8);
            }
        }
        this.generate();
        this.count = 256;
    }

    static void mix(int[] s) {
        s[0] ^= s[1] << 11; s[3] += s[0]; s[1] += s[2];
        s[1] ^= s[2] >>> 2; s[4] += s[1]; s[2] += s[3];
        s[2] ^= s[3] << 8; s[5] += s[2]; s[3] += s[4];
        s[3] ^= s[4] >>> 16; s[6] += s[3]; s[4] += s[5];
        s[4] ^= s[5] << 10; s[7] += s[4]; s[5] += s[6];
        s[5] ^= s[6] >>> 4; s[0] += s[5]; s[6] += s[7];
        s[6] ^= s[7] << 8; s[1] += s[6]; s[7] += s[0];
        s[7] ^= s[0] >>> 9; s[2] += s[7]; s[0] += s[1];
    }

    /** One ISAAC round: fills rsl with the next 256 results. */
    void generate() {
        // c rises by one each round and is added into b before the loop.
        this.b += ++this.c;
        for (int i = 0; i < 256; i++) {
            int x = this.mem[i];
            switch (i & 3) {
                case 0: this.a ^= this.a << 13; break;
                case 1: this.a ^= this.a >>> 6; break;
                case 2: this.a ^= this.a << 2; break;
                default: this.a ^= this.a >>> 16;
            }
            this.a += this.mem[(i + 128) & 255];
            int y = this.mem[(x >>> 2) & 255] + this.a + this.b;
            this.mem[i] = y;
            this.b = this.mem[(y >>> 10) & 255] + x;
            this.rsl[i] = this.b;
        }
    }

    public int nextKey(int guard) {
        if (this.count == 0) {
            this.generate();
            this.count = 256;
        }
        // After a round the calls return rsl[255], rsl[254], down to rsl[0]; the next call then
        // runs a new round.
        return this.rsl[--this.count];
    }

    public int peekKey(byte guard) {
        if (this.count == 0) {
            this.generate();
            this.count = 256;
        }
        // Gives what the next nextKey call will return without lowering count, running a round
        // first if none is left.
        return this.rsl[this.count - 1];
    }
}
