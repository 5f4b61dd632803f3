/*
 * Checks MontgomeryArithmetic's word-array routines against BigInteger on fixed operands. Numbers
 * travel as little-endian arrays of 32-bit words. words() splits a BigInteger into such an array,
 * each routine writes its result into an array the caller allocates, and value() joins that array
 * back. The joined result is then compared with BigInteger's own multiply, add, mod or modInverse.
 */
package ru.ZalteVio.JCP.math;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;

import org.junit.Test;

public class MontgomeryArithmeticTest {

    /**
     * Word i holds bits 32*i to 32*i+31, so words[0] is the least significant word, and intValue
     * keeps only those low 32 bits. Words above the value's length come out 0: for example, 2^32+5
     * with count 2 gives {5, 1}.
     */
    static int[] words(BigInteger value, int count) {
        int[] words = new int[count];
        for (int i = 0; i < count; i++) {
            words[i] = value.shiftRight(32 * i).intValue();
        }
        return words;
    }

    static BigInteger value(int[] words, int count) {
        BigInteger value = BigInteger.ZERO;
        for (int i = count - 1; i >= 0; i--) {
            // The 0xFFFFFFFFL mask reads each word as unsigned. Without it, a word with its top
            // bit set would sign-extend and OR ones into every higher bit.
            value = value.shiftLeft(32).or(BigInteger.valueOf(words[i] & 0xFFFFFFFFL));
        }
        return value;
    }

    /** 256-bit product (reduction for p = 2^256 - c), sum and inverse modulo the CryptoPro A prime. */
    @Test
    public void arithmeticModulo256BitPrimeMatchesBigInteger() {
        // The seven upper words of this p are all 0xFFFFFFFF and word 0 is 2^32-617, so p fills
        // all eight words.
        BigInteger p = BigInteger.ONE.shiftLeft(256).subtract(BigInteger.valueOf(617));
        // The pairs are small operands, the two largest residues, and two arbitrary values below
        // p. For (p-1, p-2) the sum 2p-3 must reduce to p-3, and the product must reduce to
        // (-1)(-2) = 2.
        BigInteger[][] pairs = {
                {BigInteger.valueOf(2), BigInteger.valueOf(3)},
                {p.subtract(BigInteger.ONE), p.subtract(BigInteger.valueOf(2))},
                {new BigInteger("1b5c3f9d2e8a7046c1d9e2f3a4b5c6d7e8f90112233445566778899aabbccdde", 16),
                        new BigInteger("8f1e2d3c4b5a69788796a5b4c3d2e1f00f1e2d3c4b5a69788796a5b4c3d2e1f0", 16)},
        };
        for (BigInteger[] pair : pairs) {
            BigInteger a = pair[0];
            BigInteger b = pair[1];
            int[] product = new int[8];
            // The scratch length 17 is 2*8+1 here, just as 33 below is 2*16+1 for 16 words; a
            // fresh scratch array is passed on each call.
            MontgomeryArithmetic.montgomeryMultiply(product, words(a, 8), words(b, 8), words(p, 8), -1, new long[17]);
            assertEquals(a.multiply(b).mod(p), value(product, 8));

            int[] sum = new int[8];
            MontgomeryArithmetic.addMod(sum, words(a, 8), words(b, 8), words(p, 8));
            assertEquals(a.add(b).mod(p), value(sum, 8));

            int[] inverse = new int[8];
            MontgomeryArithmetic.modInverse(inverse, words(a, 8), words(p, 8));
            // Every a here is nonzero and below the prime p, so it has an inverse;
            // BigInteger.modInverse would throw for a value with none.
            assertEquals(a.modInverse(p), value(inverse, 8));
        }
    }

    /** 512-bit product reduced by long division (mode 2, modReduce) for a modulus of no special form. */
    @Test
    public void longDivisionReductionOf512BitProductMatchesBigInteger() {
        // m is odd (it ends in 7) and its top bit is set, so it fills all 16 words. a is below m,
        // and b is 64 bits long, so words(b, 16) pads b with fourteen zero words.
        BigInteger m = new BigInteger("d1c2b3a4958677685948392a1b0cfdeecfdeadbeef0123456789abcdef012345"
                + "6789abcdef0123456789abcdef0123456789abcdef0123456789abcdef012347", 16);
        BigInteger a = new BigInteger("c0ffee00112233445566778899aabbccddeeff00112233445566778899aabbcc"
                + "ddeeff00112233445566778899aabbccddeeff00112233445566778899aabbcc", 16);
        BigInteger b = new BigInteger("0123456789abcdef", 16);
        int[] result = new int[16];
        // The result array receives the 512-bit residue of a*b mod m, which is compared with
        // BigInteger's full product reduced by mod.
        MontgomeryArithmetic.montgomeryMultiply2(result, words(a, 16), words(b, 16), words(m, 16), 2, new long[33]);
        assertEquals(a.multiply(b).mod(m), value(result, 16));
    }
}
