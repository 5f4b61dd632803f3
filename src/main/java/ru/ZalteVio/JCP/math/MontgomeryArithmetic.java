package ru.ZalteVio.JCP.math;

import java.util.Arrays;

/**
 * @class MontgomeryArithmetic
 *
 * Low-level arithmetic.
 *
 */
public class MontgomeryArithmetic {
    
    /**
     * Equals 2^32, one more than the largest 32-bit word. The code below uses WORD_BASE - 1 as the
     * mask for the low 32 bits, and tests (value & WORD_BASE) to read the carry bit that adding
     * two words plus a carry leaves at bit 32.
     */
    public static final long WORD_BASE = 1L << 32;
    /**
     * Number of 32-bit words in a 256-bit value. modInverseWide sizes its limb arrays as
     * BLOCK_WORDS + 1 = 9: eight 64-bit limbs for 512 bits plus one signed limb that takes
     * overflow and sign.
     */
    public static final int BLOCK_WORDS = 8;
    /**
     * Word count of a double-length 256-bit product, which is also the word count of a 512-bit
     * value: 2 * 8 = 16.
     */
    public static final int FULL_LENGTH = 2 * BLOCK_WORDS;
    public static final String WRONG_USAGE_MESSAGE = "Wrong usage of method";
    
    /**
     * Compares an element
     * with another, treating words as unsigned and index 0 as the lowest word.
     * Sixteen words are compared when both arrays are longer than eight,
     * otherwise the lowest eight.
     *
     * @param  el1 the field element to be compared
     * @param  el2 the field element to be compared
     *
     * @return zero if elements are equal, -1 if el1 is less than el2,
     *         1 otherwise
     *
     */
    public static int compare(final int[] el1,
                              final int[] el2
    ) {
        // Starts at 1, so any differing word that the unsigned test does not prove smaller leaves
        // the answer at "greater". Only the path where every compared word is equal sets 0.
        int result = 1;
        
        // If only one array is longer than eight, only the low eight words are compared and the
        // upper words of the longer array are never read. An array shorter than eight words fails
        // on index 7.
        if ((el1.length > 8) && (el2.length > 8)) {
            
            // The scan runs from the most significant word down. The first unequal pair decides
            // the result, and lower words are not examined.
            if (el1[15] == el2[15]) {
                
                if (el1[14] == el2[14]) {
                    
                    if (el1[13] == el2[13]) {
                        
                        if (el1[12] == el2[12]) {
                            
                            if (el1[11] == el2[11]) {
                                
                                if (el1[10] == el2[10]) {
                                    
                                    if (el1[9] == el2[9]) {
                                        
                                        if (el1[8] == el2[8]) {
                                            
                                            if (el1[7] == el2[7]) {
                                                
                                                if (el1[6] == el2[6]) {
                                                    
                                                    if (el1[5] == el2[5]) {
                                                        
                                                        if (el1[4] == el2[4]) {
                                                            
                                                            if (el1[3] == el2[3]) {
                                                                
                                                                if (el1[2] == el2[2]) {
                                                                    
                                                                    if (el1[1] == el2[1]) {
                                                                        
                                                                        if (el1[0] == el2[0]) {   // already 15 equal indices
                                                                            
                                                                            result = 0;
                                                                            
                                                                        } else if (((long) el1[0] << 32) >>> 32 <= ((long) el2[0] << 32) >>> 32) {
                                                                            
                                                                            // ((long) w << 32) >>> 32 is the unsigned value of
                                                                            // w. Because the two words are already known to
                                                                            // differ, <= means strictly less here. Example:
                                                                            // el1[0] = -1 (0xFFFFFFFF) and el2[0] = 1 give
                                                                            // 4294967295 > 1, so result stays 1 even though -1 <
                                                                            // 1 as signed ints.
                                                                            result = -1;
                                                                            
                                                                        }
                                                                        
                                                                    } else if (((long) el1[1] << 32) >>> 32 <= ((long) el2[1] << 32) >>> 32) {
                                                                        
                                                                        result = -1;
                                                                        
                                                                    }
                                                                    
                                                                } else if (((long) el1[2] << 32) >>> 32 <= ((long) el2[2] << 32) >>> 32) {
                                                                    
                                                                    result = -1;
                                                                    
                                                                }
                                                                
                                                            } else if (((long) el1[3] << 32) >>> 32 <= ((long) el2[3] << 32) >>> 32) {
                                                                
                                                                result = -1;
                                                                
                                                            }
                                                            
                                                        } else if (((long) el1[4] << 32) >>> 32 <= ((long) el2[4] << 32) >>> 32) {
                                                            
                                                            result = -1;
                                                            
                                                        }
                                                        
                                                    } else if (((long) el1[5] << 32) >>> 32 <= ((long) el2[5] << 32) >>> 32) {
                                                        
                                                        result = -1;
                                                        
                                                    }
                                                    
                                                } else if (((long) el1[6] << 32) >>> 32 <= ((long) el2[6] << 32) >>> 32) {
                                                    
                                                    result = -1;
                                                    
                                                }
                                                
                                            } else if (((long) el1[7] << 32) >>> 32 <= ((long) el2[7] << 32) >>> 32) {
                                                
                                                result = -1;
                                                
                                            }
                                            
                                        } else if (((long) el1[8] << 32) >>> 32 <= ((long) el2[8] << 32) >>> 32) {
                                            
                                            result = -1;
                                            
                                        }
                                        
                                    } else if (((long) el1[9] << 32) >>> 32 <= ((long) el2[9] << 32) >>> 32) {
                                        
                                        result = -1;
                                        
                                    }
                                    
                                } else if (((long) el1[10] << 32) >>> 32 <= ((long) el2[10] << 32) >>> 32) {
                                    
                                    result = -1;
                                    
                                }
                                
                            } else if (((long) el1[11] << 32) >>> 32 <= ((long) el2[11] << 32) >>> 32) {
                                
                                result = -1;
                                
                            }
                            
                        } else if (((long) el1[12] << 32) >>> 32 <= ((long) el2[12] << 32) >>> 32) {
                            
                            result = -1;
                            
                        }
                        
                    } else if (((long) el1[13] << 32) >>> 32 <= ((long) el2[13] << 32) >>> 32) {
                        
                        result = -1;
                        
                    }
                    
                } else if (((long) el1[14] << 32) >>> 32 <= ((long) el2[14] << 32) >>> 32) {
                    
                    result = -1;
                    
                }
                
            } else if (((long) el1[15] << 32) >>> 32 <= ((long) el2[15] << 32) >>> 32) {
                
                result = -1;
                
            }
            
        } else {
            
            // Eight-word path: words 7 down to 0, with the same unsigned rule as above.
            if (el1[7] == el2[7]) {
                
                if (el1[6] == el2[6]) {
                    
                    if (el1[5] == el2[5]) {
                        
                        if (el1[4] == el2[4]) {
                            
                            if (el1[3] == el2[3]) {
                                
                                if (el1[2] == el2[2]) {
                                    
                                    if (el1[1] == el2[1]) {
                                        
                                        if (el1[0] == el2[0]) {   // already 7 equal indices
                                            
                                            result = 0;
                                            
                                        } else if (((long) el1[0] << 32) >>> 32 <= ((long) el2[0] << 32) >>> 32) {
                                            
                                            result = -1;
                                            
                                        }
                                        
                                    } else if (((long) el1[1] << 32) >>> 32 <= ((long) el2[1] << 32) >>> 32) {
                                        
                                        result = -1;
                                        
                                    }
                                    
                                } else if (((long) el1[2] << 32) >>> 32 <= ((long) el2[2] << 32) >>> 32) {
                                    
                                    result = -1;
                                    
                                }
                                
                            } else if (((long) el1[3] << 32) >>> 32 <= ((long) el2[3] << 32) >>> 32) {
                                
                                result = -1;
                                
                            }
                            
                        } else if (((long) el1[4] << 32) >>> 32 <= ((long) el2[4] << 32) >>> 32) {
                            
                            result = -1;
                            
                        }
                        
                    } else if (((long) el1[5] << 32) >>> 32 <= ((long) el2[5] << 32) >>> 32) {
                        
                        result = -1;
                        
                    }
                    
                } else if (((long) el1[6] << 32) >>> 32 <= ((long) el2[6] << 32) >>> 32) {
                    
                    result = -1;
                    
                }
                
            } else if (((long) el1[7] << 32) >>> 32 <= ((long) el2[7] << 32) >>> 32) {
                
                result = -1;
                
            }
            
        }
        
        return result;
        
    }
    
    /**
     * Three chained addMod calls with modulus z: first from y into x,
     * then twice from x into itself.
     */
    public static void montgomeryStep(final int x[],
                                      final int y[],
                                      final int z[]
    ) {
        // With y < z, the sum y + y is below 2z, so the single conditional subtraction in addMod
        // yields 2y mod z. The two following calls double that twice more, leaving x = 8y mod z.
        // Example z = 7, y = 3: 6, then 12 - 7 = 5, then 10 - 7 = 3, and 24 mod 7 = 3.
        addMod(x, y, y, z);
        // x is input and output at once. addMod reads word i of both addends before writing word i
        // of the result, and its subtraction reads w[i] before writing it, so doubling in place
        // works word by word.
        addMod(x, x, x, z);
        addMod(x, x, x, z);
    }

    /**
     * Writes to result[0..7] the value r for which r·modulus ≡ y (mod value), where y is the
     * remainder the loop ends with. When that remainder is 1, result is the inverse of modulus
     * modulo value. Both inputs must be nonzero: a zero x or y stays even, so the halving step
     * would repeat without end, and a zero value would also keep the final subtraction loop
     * running.
     */
    public static void modInverse(final int[] result, int[] modulus, int[] value) {
        // Binary extended Euclidean algorithm on 256-bit numbers kept as four 64-bit limbs,
        // least significant first, with a signed fifth limb for overflow. The loop keeps
        //   x == p * modulus + q * value,  y == r * modulus + s * value
        // and, once x reaches zero, returns r reduced into [0, value).

        long m0 = combineWords(modulus[1], modulus[0]);
        // Each 64-bit limb packs two 32-bit words, with the odd-indexed word as the high half.
        // Limb m0 covers bits 0..63 from words 0 and 1, and m3 covers bits 192..255 from words 6
        // and 7.
        long m1 = combineWords(modulus[3], modulus[2]);
        long m2 = combineWords(modulus[5], modulus[4]);
        long m3 = combineWords(modulus[7], modulus[6]);

        // value is packed the same way. v0..v3 stay unchanged for the whole run because they are
        // the amount added to p and r whenever those need their parity fixed.
        long v0 = combineWords(value[1], value[0]);
        long v1 = combineWords(value[3], value[2]);
        long v2 = combineWords(value[5], value[4]);
        long v3 = combineWords(value[7], value[6]);

        long x0 = m0;
        long x1 = m1;
        long x2 = m2;
        long x3 = m3;
        // x4 and y4 are fifth limbs above the 256 bits. They start at zero and are treated as
        // signed, receiving the last carry or borrow of each five-limb operation.
        long x4 = 0L;

        long y0 = v0;
        long y1 = v1;
        long y2 = v2;
        long y3 = v3;
        long y4 = 0L;

        long p4 = 0L;
        long p3 = 0L;
        long p2 = 0L;
        long p1 = 0L;
        // p = 1 and q = 0 make x = 1·modulus + 0·value. r = 0 and s = 1 below make y = 0·modulus +
        // 1·value. So both relations stated above hold before the first pass.
        long p0 = 1L;

        long q4 = 0L;
        long q3 = 0L;
        long q2 = 0L;
        long q1 = 0L;
        long q0 = 0L;

        long s4 = 0L;
        long s3 = 0L;
        long s2 = 0L;
        long s1 = 0L;
        long s0 = 1L;

        long r4 = 0L;
        long r3 = 0L;
        long r2 = 0L;
        long r1 = 0L;
        long r0 = 0L;

        // comparison holds -1, 0 or 1. It first orders x against y, and later orders r against
        // value in the final range adjustment.
        int comparison;

        // Each pass does exactly one kind of step: halve x if it is even, otherwise halve y if it
        // is even, otherwise subtract the smaller of x and y from the larger. The loop is left
        // only through the return once x reaches zero.
        while (true) {

            // Shifting right by one bit halves x. Bit 0 of each higher limb moves into bit 63 of
            // the limb below, and x4 >>= 1 keeps the sign of the top limb.
            if ((x0 & 1L) == 0) {
                x0 = (x1 << 63) | (x0 >>> 1);
                x1 = (x2 << 63) | (x1 >>> 1);
                x2 = (x3 << 63) | (x2 >>> 1);
                x3 = (x4 << 63) | (x3 >>> 1);
                x4 >>= 1;

                // With modulus and value odd, x = p·modulus + q·value being even forces p and q to
                // have equal parity, so if either is odd both are. Adding the odd value to p and
                // subtracting the odd modulus from q then makes both even, so the halving below
                // loses no bit. The weighted sum changes by value·modulus - modulus·value = 0.
                if ((p0 & 1L) != 0 || (q0 & 1L) != 0) {
                    // p += value
                    long carry = isLessThan(-1L, p0) || isLessThan(~v0, p0) ? 1L : 0L;
                    // The carry was computed from the operands before this addition overwrites p0.
                    // An unsigned add a + b overflows exactly when a > ~b. Limb 0 has no incoming
                    // carry, and nothing is unsigned-greater than -1L, so only the ~v0 test can
                    // set the carry here.
                    p0 = p0 + v0;
                    // Limb 1 and up need two overflow checks: adding the incoming carry to p1 (p1
                    // > ~carry), and adding v1 to that sum. At most one of them can fire, because
                    // p1 + carry only wraps to 0, so the carry out stays 0 or 1.
                    long carry1 = isLessThan(~carry, p1) || isLessThan(~v1, carry + p1) ? 1L : 0L;
                    p1 = p1 + v1 + carry;
                    long carry2 = isLessThan(~carry1, p2) || isLessThan(~v2, carry1 + p2) ? 1L : 0L;
                    p2 = p2 + v2 + carry1;
                    long carry3 = isLessThan(~carry2, p3) || isLessThan(~v3, carry2 + p3) ? 1L : 0L;
                    p3 = p3 + v3 + carry2;
                    // The fifth limb takes the last carry without its own overflow check, so it
                    // acts as the signed top of p.
                    p4 = p4 + carry3;

                    // q -= modulus
                    long borrow = isLessThan(q0, q0 - m0) ? 1L : 0L;
                    // The borrow was computed before this line overwrites q0. Subtraction a - b
                    // wraps exactly when the unsigned result is greater than a, which is what
                    // isLessThan(q0, q0 - m0) tests.
                    q0 = q0 - m0;
                    // t is q1 minus the incoming borrow. A borrow out comes either from that step
                    // (q1 < t) or from subtracting m1 from t (t < t - m1). As with carries, the
                    // two cannot both happen, since t only wraps to the maximum word.
                    long t = q1 - borrow;
                    long borrow1 = isLessThan(q1, t) || isLessThan(t, t - m1) ? 1L : 0L;
                    q1 = q1 - m1 - borrow;
                    t = q2 - borrow1;
                    long borrow2 = isLessThan(q2, t) || isLessThan(t, t - m2) ? 1L : 0L;
                    q2 = q2 - m2 - borrow1;
                    t = q3 - borrow2;
                    long borrow3 = isLessThan(q3, t) || isLessThan(t, t - m3) ? 1L : 0L;
                    q3 = q3 - m3 - borrow2;
                    // q4 absorbs the final borrow and can become negative. q is a signed
                    // coefficient and is never brought into range.
                    q4 = q4 - borrow3;
                }

                // Halve p: the low bit of each higher limb becomes bit 63 of the limb below, and
                // p4 >>= 1 is arithmetic, so a negative p stays negative. Example: p0 = 0, p1 = 1
                // gives p0 = 0x8000000000000000 and p1 = 0.
                p0 = (p0 >>> 1) | (p1 << 63);
                p1 = (p1 >>> 1) | (p2 << 63);
                p2 = (p2 >>> 1) | (p3 << 63);
                p3 = (p3 >>> 1) | (p4 << 63);
                p4 >>= 1;

                // q is halved the same way. After the parity fix both coefficients are even, so x
                // = p·modulus + q·value survives the division by two.
                q0 = (q0 >>> 1) | (q1 << 63);
                q1 = (q1 >>> 1) | (q2 << 63);
                q2 = (q2 >>> 1) | (q3 << 63);
                q3 = (q3 >>> 1) | (q4 << 63);
                q4 >>= 1;

                // Restarting here keeps halving x until it is odd before y is looked at. The
                // comparison and subtraction below therefore always see two odd numbers.
                continue;
            }

            // Reached only with x odd. y is halved while r and s get the same parity fix as p and
            // q, which keeps y = r·modulus + s·value.
            if ((y0 & 1L) == 0) {
                y0 = (y1 << 63) | (y0 >>> 1);
                y1 = (y2 << 63) | (y1 >>> 1);
                y2 = (y3 << 63) | (y2 >>> 1);
                y3 = (y4 << 63) | (y3 >>> 1);
                y4 >>= 1;

                if ((r0 & 1L) != 0 || (s0 & 1L) != 0) {
                    // r += value
                    long carry = isLessThan(-1L, r0) || isLessThan(~v0, r0) ? 1L : 0L;
                    // The carry is taken before r0 is overwritten, using the same two-test scheme
                    // as for p. r grows by value here, and s loses modulus just below.
                    r0 = r0 + v0;
                    long carry1 = isLessThan(~carry, r1) || isLessThan(~v1, carry + r1) ? 1L : 0L;
                    r1 = r1 + v1 + carry;
                    long carry2 = isLessThan(~carry1, r2) || isLessThan(~v2, carry1 + r2) ? 1L : 0L;
                    r2 = r2 + v2 + carry1;
                    long carry3 = isLessThan(~carry2, r3) || isLessThan(~v3, carry2 + r3) ? 1L : 0L;
                    r3 = r3 + v3 + carry2;
                    r4 = r4 + carry3;

                    // s -= modulus
                    long borrow = isLessThan(s0, s0 - m0) ? 1L : 0L;
                    // s loses modulus with the same borrow chain as q, so r·modulus + s·value does
                    // not change.
                    s0 = s0 - m0;
                    long t = s1 - borrow;
                    long borrow1 = isLessThan(s1, t) || isLessThan(t, t - m1) ? 1L : 0L;
                    s1 = s1 - m1 - borrow;
                    t = s2 - borrow1;
                    long borrow2 = isLessThan(s2, t) || isLessThan(t, t - m2) ? 1L : 0L;
                    s2 = s2 - m2 - borrow1;
                    t = s3 - borrow2;
                    long borrow3 = isLessThan(s3, t) || isLessThan(t, t - m3) ? 1L : 0L;
                    s3 = s3 - m3 - borrow2;
                    s4 = s4 - borrow3;
                }

                // r and s are both even now and are halved alongside y.
                r0 = (r0 >>> 1) | (r1 << 63);
                r1 = (r1 >>> 1) | (r2 << 63);
                r2 = (r2 >>> 1) | (r3 << 63);
                r3 = (r3 >>> 1) | (r4 << 63);
                r4 >>= 1;

                s0 = (s0 >>> 1) | (s1 << 63);
                s1 = (s1 >>> 1) | (s2 << 63);
                s2 = (s2 >>> 1) | (s3 << 63);
                s3 = (s3 >>> 1) | (s4 << 63);
                s4 >>= 1;

                continue;
            }

            // Both x and y are odd here. Their order is found limb by limb from the fifth limb
            // down, each limb compared as unsigned through isLessThan, giving 1, 0 or -1 for x
            // greater, equal or less.
            if (x4 != y4) {
                comparison = isLessThan(y4, x4) ? 1 : -1;
            } else if (x3 != y3) {
                comparison = isLessThan(y3, x3) ? 1 : -1;
            } else if (x2 != y2) {
                comparison = isLessThan(y2, x2) ? 1 : -1;
            } else if (x1 != y1) {
                comparison = isLessThan(y1, x1) ? 1 : -1;
            } else {
                comparison = x0 == y0 ? 0 : (isLessThan(y0, x0) ? 1 : -1);
            }

            // x ≥ y: subtract y from x, and y's coefficients r and s from p and q. Since both
            // sides obey the same weighted-sum form, x = p·modulus + q·value still holds, and the
            // difference of two odd numbers is even, ready for halving on the next pass.
            if (comparison >= 0) {
                long t;
                long borrow;
                long borrow1;
                long borrow2;
                long borrow3;

                // x -= y
                borrow = isLessThan(x0, x0 - y0) ? 1L : 0L;
                // Each limb's borrow is formed before that limb is overwritten, and it is
                // subtracted from the next limb up through t.
                x0 = x0 - y0;
                t = x1 - borrow;
                borrow1 = isLessThan(x1, t) || isLessThan(t, t - y1) ? 1L : 0L;
                x1 = x1 - y1 - borrow;
                t = x2 - borrow1;
                borrow2 = isLessThan(x2, t) || isLessThan(t, t - y2) ? 1L : 0L;
                x2 = x2 - y2 - borrow1;
                t = x3 - borrow2;
                borrow3 = isLessThan(x3, t) || isLessThan(t, t - y3) ? 1L : 0L;
                x3 = x3 - y3 - borrow2;
                // x4 takes y4 and the last borrow. With x ≥ y the five-limb difference is not
                // negative.
                x4 = x4 - y4 - borrow3;

                // p -= r
                borrow = isLessThan(p0, p0 - r0) ? 1L : 0L;
                // p and q may go negative in this branch. Only r is brought back into [0, value)
                // at the end.
                p0 = p0 - r0;
                t = p1 - borrow;
                borrow1 = isLessThan(p1, t) || isLessThan(t, t - r1) ? 1L : 0L;
                p1 = p1 - r1 - borrow;
                t = p2 - borrow1;
                borrow2 = isLessThan(p2, t) || isLessThan(t, t - r2) ? 1L : 0L;
                p2 = p2 - r2 - borrow1;
                t = p3 - borrow2;
                borrow3 = isLessThan(p3, t) || isLessThan(t, t - r3) ? 1L : 0L;
                p3 = p3 - r3 - borrow2;
                p4 = p4 - r4 - borrow3;

                // q -= s
                borrow = isLessThan(q0, q0 - s0) ? 1L : 0L;
                q0 = q0 - s0;
                t = q1 - borrow;
                borrow1 = isLessThan(q1, t) || isLessThan(t, t - s1) ? 1L : 0L;
                q1 = q1 - s1 - borrow;
                t = q2 - borrow1;
                borrow2 = isLessThan(q2, t) || isLessThan(t, t - s2) ? 1L : 0L;
                q2 = q2 - s2 - borrow1;
                t = q3 - borrow2;
                borrow3 = isLessThan(q3, t) || isLessThan(t, t - s3) ? 1L : 0L;
                q3 = q3 - s3 - borrow2;
                q4 = q4 - s4 - borrow3;

            } else {
                // x < y: the mirror case. y loses x, r loses p, and s loses q, so y = r·modulus +
                // s·value is kept.
                long t;
                long borrow;
                long borrow1;
                long borrow2;
                long borrow3;

                // y -= x
                borrow = isLessThan(y0, y0 - x0) ? 1L : 0L;
                // Borrow chain for y - x, in the same pattern as x - y above.
                y0 = y0 - x0;
                t = y1 - borrow;
                borrow1 = isLessThan(y1, t) || isLessThan(t, t - x1) ? 1L : 0L;
                y1 = y1 - x1 - borrow;
                t = y2 - borrow1;
                borrow2 = isLessThan(y2, t) || isLessThan(t, t - x2) ? 1L : 0L;
                y2 = y2 - x2 - borrow1;
                t = y3 - borrow2;
                borrow3 = isLessThan(y3, t) || isLessThan(t, t - x3) ? 1L : 0L;
                y3 = y3 - x3 - borrow2;
                y4 = y4 - x4 - borrow3;

                // r -= p
                borrow = isLessThan(r0, r0 - p0) ? 1L : 0L;
                // r - p: r is the coefficient that is finally returned, and it may be negative
                // after this step.
                r0 = r0 - p0;
                t = r1 - borrow;
                borrow1 = isLessThan(r1, t) || isLessThan(t, t - p1) ? 1L : 0L;
                r1 = r1 - p1 - borrow;
                t = r2 - borrow1;
                borrow2 = isLessThan(r2, t) || isLessThan(t, t - p2) ? 1L : 0L;
                r2 = r2 - p2 - borrow1;
                t = r3 - borrow2;
                borrow3 = isLessThan(r3, t) || isLessThan(t, t - p3) ? 1L : 0L;
                r3 = r3 - p3 - borrow2;
                r4 = r4 - p4 - borrow3;

                // s -= q
                borrow = isLessThan(s0, s0 - q0) ? 1L : 0L;
                // s - q keeps the second half of y's relation.
                s0 = s0 - q0;
                t = s1 - borrow;
                borrow1 = isLessThan(s1, t) || isLessThan(t, t - q1) ? 1L : 0L;
                s1 = s1 - q1 - borrow;
                t = s2 - borrow1;
                borrow2 = isLessThan(s2, t) || isLessThan(t, t - q2) ? 1L : 0L;
                s2 = s2 - q2 - borrow1;
                t = s3 - borrow2;
                borrow3 = isLessThan(s3, t) || isLessThan(t, t - q3) ? 1L : 0L;
                s3 = s3 - q3 - borrow2;
                s4 = s4 - q4 - borrow3;
            }

            // Loop until all five limbs of x are zero. Equal odd x and y take the x ≥ y branch and
            // leave x = 0, which is the only way out of the loop.
            if (x4 != 0 || x3 != 0 || x2 != 0 || x1 != 0 || x0 != 0) {
                continue;
            }

            // bring r into [0, value)
            while (r4 < 0) {
                // A negative r (signed fifth limb) is raised by value once per pass until r4 is no
                // longer negative. This does not change r modulo value.
                long carry = isLessThan(-1L, r0) || isLessThan(~v0, r0) ? 1L : 0L;
                r0 = r0 + v0;
                long carry1 = isLessThan(~carry, r1) || isLessThan(~v1, carry + r1) ? 1L : 0L;
                r1 = r1 + v1 + carry;
                long carry2 = isLessThan(~carry1, r2) || isLessThan(~v2, carry1 + r2) ? 1L : 0L;
                r2 = r2 + v2 + carry1;
                long carry3 = isLessThan(~carry2, r3) || isLessThan(~v3, carry2 + r3) ? 1L : 0L;
                r3 = r3 + v3 + carry2;
                r4 = r4 + carry3;
            }

            // Unsigned comparison of r with value. A nonzero r4 means r ≥ 2^256, which is larger
            // than any value; otherwise limbs 3 down to 0 decide. Equality gives 0 and still leads
            // to a subtraction, producing 0.
            if (r4 != 0) {
                comparison = isLessThan(0L, r4) ? 1 : -1;
            } else if (r3 != v3) {
                comparison = isLessThan(v3, r3) ? 1 : -1;
            } else if (r2 != v2) {
                comparison = isLessThan(v2, r2) ? 1 : -1;
            } else if (r1 != v1) {
                comparison = isLessThan(v1, r1) ? 1 : -1;
            } else {
                comparison = r0 == v0 ? 0 : (isLessThan(v0, r0) ? 1 : -1);
            }

            // Subtract value until r < value. Together with the previous loop this puts r in [0,
            // value). A zero value would never stop this loop.
            while (comparison >= 0) {
                long borrow = isLessThan(r0, r0 - v0) ? 1L : 0L;
                r0 = r0 - v0;
                long t = r1 - borrow;
                long borrow1 = isLessThan(r1, t) || isLessThan(t, t - v1) ? 1L : 0L;
                r1 = r1 - v1 - borrow;
                t = r2 - borrow1;
                long borrow2 = isLessThan(r2, t) || isLessThan(t, t - v2) ? 1L : 0L;
                r2 = r2 - v2 - borrow1;
                t = r3 - borrow2;
                long borrow3 = isLessThan(r3, t) || isLessThan(t, t - v3) ? 1L : 0L;
                r3 = r3 - v3 - borrow2;
                r4 = r4 - borrow3;

                if (r4 != 0) {
                    comparison = isLessThan(0L, r4) ? 1 : -1;
                } else if (r3 != v3) {
                    comparison = isLessThan(v3, r3) ? 1 : -1;
                } else if (r2 != v2) {
                    comparison = isLessThan(v2, r2) ? 1 : -1;
                } else if (r1 != v1) {
                    comparison = isLessThan(v1, r1) ? 1 : -1;
                } else {
                    comparison = r0 == v0 ? 0 : (isLessThan(v0, r0) ? 1 : -1);
                }
            }

            // Each 64-bit limb is split back into two words, the low half at the even index: (int)
            // r0 keeps bits 0..31 and r0 >>> 32 gives bits 32..63. Only words 0..7 are written,
            // because r4 is zero after the range adjustment.
            result[0] = (int) r0;
            result[1] = (int) (r0 >>> 32);
            result[2] = (int) r1;
            result[3] = (int) (r1 >>> 32);
            result[4] = (int) r2;
            result[5] = (int) (r2 >>> 32);
            result[6] = (int) r3;
            result[7] = (int) (r3 >>> 32);

            return;
        }
    }


    /**
     * Writes result[0..15] and reads sixteen words of modulus and of value. Both must be nonzero
     * for the halving loops to end. The loop keeps u = q·modulus + r·value and v = s·modulus +
     * p·value, so at the end s·modulus ≡ v (mod value), the inverse of modulus when v ends at 1.
     */
    public static void modInverseWide(final int[] result, int[] modulus, int[] value) {
        // Same algorithm as modInverse for 512-bit numbers kept as eight 64-bit limbs
        // plus a signed ninth limb; returns s reduced into [0, value).

        long[] x = new long [BLOCK_WORDS + 1];
        // x and y keep the packed modulus and value unchanged as the amounts for coefficient
        // fixes. u and v are the working copies that shrink toward the gcd.
        long[] y = new long [BLOCK_WORDS + 1];
        long[] u = new long [BLOCK_WORDS + 1];
        long[] v = new long [BLOCK_WORDS + 1];
        // Each coefficient has nine limbs: eight unsigned 64-bit limbs for 512 bits and a signed
        // top limb that carries overflow and sign.
        long[] q = new long [BLOCK_WORDS + 1];
        long[] r = new long [BLOCK_WORDS + 1];
        long[] s = new long [BLOCK_WORDS + 1];
        long[] p = new long [BLOCK_WORDS + 1];

        // Word pairs are packed into limbs with the odd index high: x[0] is words 1:0 of modulus
        // and x[7] is words 15:14.
        x[0] = combineWords(modulus[1], modulus[0]);
        x[1] = combineWords(modulus[3], modulus[2]);
        x[2] = combineWords(modulus[5], modulus[4]);
        x[3] = combineWords(modulus[7], modulus[6]);
        x[4] = combineWords(modulus[9], modulus[8]);
        x[5] = combineWords(modulus[11], modulus[10]);
        x[6] = combineWords(modulus[13], modulus[12]);
        x[7] = combineWords(modulus[15], modulus[14]);
        // The top limbs start at zero because the inputs are non-negative 512-bit numbers.
        x[8] = 0L;

        y[0] = combineWords(value[1], value[0]);
        y[1] = combineWords(value[3], value[2]);
        y[2] = combineWords(value[5], value[4]);
        y[3] = combineWords(value[7], value[6]);
        y[4] = combineWords(value[9], value[8]);
        y[5] = combineWords(value[11], value[10]);
        y[6] = combineWords(value[13], value[12]);
        y[7] = combineWords(value[15], value[14]);
        y[8] = 0L;

        // arraycopy copies all nine limbs, including the zero top limb, so u and v start equal to
        // modulus and value.
        System.arraycopy(x,0,u,0,x.length);
        System.arraycopy(y,0,v,0,y.length);

        Arrays.fill(q,0L);
        Arrays.fill(r,0L);
        Arrays.fill(s,0L);
        Arrays.fill(p,0L);

        // q = 1 and r = 0 make u = 1·modulus + 0·value. s = 0 and p = 1 make v = 0·modulus +
        // 1·value. Every update below keeps both sums unchanged.
        p[0] = 1L;
        q[0] = 1L;

        while (true) {
            // Halve u until it is odd. If q or r is odd, q + value and r - modulus change nothing
            // in q·modulus + r·value, and with odd inputs they make both even, so shiftRight1
            // halves them exactly. shiftRight1 on the signed top limb keeps negative coefficients
            // negative.
            while ((u[0] & 1L) == 0) {
                shiftRight1(u);
                if ((q[0] & 1L) != 0 || (r[0] & 1L) != 0) {
                    add(q, y);
                    subtractWithBorrow(r,x);
                }
                shiftRight1(q);
                shiftRight1(r);
            }
            // The same halving for v, with coefficients s and p corrected by the same pair of
            // operations.
            while ((v[0] & 1L) == 0) {
                shiftRight1(v);
                if ((s[0] & 1L) != 0 || (p[0] & 1L) != 0) {
                    add(s, y);
                    subtractWithBorrow(p,x);
                }
                shiftRight1(s);
                shiftRight1(p);
            }
            // The nine-limb compare orders u and v, both odd at this point. The larger loses the
            // smaller and its coefficients lose the other's, so both weighted sums remain valid
            // and the difference is even.
            if (compare(u, v) >= 0) {
                subtractWithBorrow(u,v);
                subtractWithBorrow(q,s);
                subtractWithBorrow(r,p);
            } else {
                subtractWithBorrow(v,u);
                subtractWithBorrow(s,q);
                subtractWithBorrow(p,r);
            }

            // Continue until all nine limbs of u are zero. Then v holds the last nonzero remainder
            // and s carries the coefficient that is returned.
            if (u[8] != 0 || u[7] != 0 || u[6] != 0 || u[5] != 0 || u[4] != 0 || u[3] != 0 || u[2] != 0 || u[1] != 0 || u[0] != 0) {
                continue;
            }

            // s is brought into [0, value): value is added while the signed top limb is negative,
            // then value is subtracted while s ≥ value, using the unsigned nine-limb compare.
            while(s[8]<0)
                add(s,y);

            while(compare(s,y)>=0)
                subtractWithBorrow(s,y);

            // Limb i goes to word 2i (low half) and word 2i + 1 (high half). The top limb s[8] is
            // zero after the range adjustment and is not stored.
            result[0]  = (int) s[0];
            result[1]  = (int) (s[0] >>> 32);
            result[2]  = (int) s[1];
            result[3]  = (int) (s[1] >>> 32);
            result[4]  = (int) s[2];
            result[5]  = (int) (s[2] >>> 32);
            result[6]  = (int) s[3];
            result[7]  = (int) (s[3] >>> 32);
            result[8]  = (int) s[4];
            result[9]  = (int) (s[4] >>> 32);
            result[10] = (int) s[5];
            result[11] = (int) (s[5] >>> 32);
            result[12] = (int) s[6];
            result[13] = (int) (s[6] >>> 32);
            result[14] = (int) s[7];
            result[15] = (int) (s[7] >>> 32);

            return;
        }
    }

    /**
     * Orders two nine-limb numbers, scanning from limb 8 down. Every limb, the top one included,
     * is compared as unsigned through isLessThan. It returns 1, 0 or -1 as Lx is greater, equal or
     * less. Example: Lx[8] = -1 and Ly[8] = 0 give 1, because -1 reads as 2^64 - 1.
     */
    public static int compare(long[] Lx, long[] Ly) {
        if (Lx[8] != Ly[8]) {
            return (isLessThan(Ly[8], Lx[8])) ? 1 : -1;
        } else if (Lx[7] != Ly[7]) {
            return (isLessThan(Ly[7], Lx[7])) ? 1 : -1;
        } else if (Lx[6] != Ly[6]) {
            return (isLessThan(Ly[6], Lx[6])) ? 1 : -1;
        } else if (Lx[5] != Ly[5]) {
            return (isLessThan(Ly[5], Lx[5])) ? 1 : -1;
        } else if (Lx[4] != Ly[4]) {
            return (isLessThan(Ly[4], Lx[4])) ? 1 : -1;
        } else if (Lx[3] != Ly[3]) {
            return (isLessThan(Ly[3], Lx[3])) ? 1 : -1;
        } else if (Lx[2] != Ly[2]) {
            return (isLessThan(Ly[2], Lx[2])) ? 1 : -1;
        } else if (Lx[1] != Ly[1]) {
            return (isLessThan(Ly[1], Lx[1])) ? 1 : -1;
        } else {
            return (Lx[0] == Ly[0]) ? 0 : ((isLessThan(Ly[0], Lx[0])) ? 1 : -1);
        }
    }

    // Fixed-width 512-bit arithmetic on 16 unsigned 32-bit words stored in int arrays, least
    // significant word first.
    public static void montgomeryMultiply(int[] r, int[] x, int[] y, int s, long[] w) {
        // y serves only as the modulus in this method. Its sixteen words are loaded once as
        // unsigned longs for the fold factors, the corrections and the final compare. The number
        // actually multiplied is x with itself, so r receives a reduced square of x.
        long y0 = toUnsignedLong(y[0]);
        long y1 = toUnsignedLong(y[1]);
        long y2 = toUnsignedLong(y[2]);
        long y3 = toUnsignedLong(y[3]);
        long y4 = toUnsignedLong(y[4]);
        long y5 = toUnsignedLong(y[5]);
        long y6 = toUnsignedLong(y[6]);
        long y7 = toUnsignedLong(y[7]);
        long y8 = toUnsignedLong(y[8]);
        long y9 = toUnsignedLong(y[9]);
        long y10 = toUnsignedLong(y[10]);
        long y11 = toUnsignedLong(y[11]);
        long y12 = toUnsignedLong(y[12]);
        long y13 = toUnsignedLong(y[13]);
        long y14 = toUnsignedLong(y[14]);
        long y15 = toUnsignedLong(y[15]);

        final int n = 16;
        // Skip the leading zero words of x
        int nx = n - 1;
        // nx ends as the count of significant words of x: the index of the highest nonzero word
        // plus one, or 0 when x is zero. Only those words take part in the squaring, which skips
        // rows of zeros.
        while (nx >= 0 && x[nx] == 0) {
            nx--;
        }
        nx++;

        // A zero x gives a zero square, so r[0..15] is cleared and w is left as it was.
        if (nx == 0) {
            Arrays.fill(r, 0, n, 0);
            return;
        }

        // Clear w[0..32], which requires w to have at least 33 entries. The cross-product loop
        // adds into w, and the reductions read w[16..31], so stale words would corrupt both the
        // product and the fold.
        for (int i = 0; i < n + n + 1; i++) {
            w[i] = 0L;
        }

        // 1. Cross products x[j] * x[i] for j < i over unsigned 32-bit words:
        //        a = x[j] * x[i] + w[i + j] + c
        //        w[i + j] = (int)a
        //        c = a >>> Integer.SIZE
        for (int i = 0; i < nx; ++i) {
            // Row i adds x[0..i-1]·x[i] into w[i..2i-1]. Each a fits in 64 unsigned bits, because
            // (2^32 - 1)^2 + 2·(2^32 - 1) = 2^64 - 1, so the unsigned shift always gives the exact
            // carry.
            long xi = toUnsignedLong(x[i]);
            long c = 0L;
            for (int j = 0; j < i; ++j) {
                long a = toUnsignedLong(x[j]) * xi + w[i + j] + c;
                c = a >>> Integer.SIZE;
                w[i + j] = low32(a);
            }
            // The row's final carry goes to w[2i] by plain assignment. Earlier rows reach at most
            // w[2i - 2], so that slot is still zero.
            w[i + i] = c;
        }

        // 2. Doubling of the cross products.
        long c = 0L;
        // Doubling covers 2nx + 1 words, so the bit shifted out of the top cross-product word
        // lands in the next word. Each a = 2·w[i] + c fits in 33 bits.
        for (int i = 0; i < nx + nx + 1; ++i) {
            long a = w[i];
            a += a + c;
            c = a >>> Integer.SIZE;
            w[i] = low32(a);
        }

        // 3. Adding the squares of the words: w = w + diag{x[0]^2, x[1]^2, ..., x[nx-1]^2}
        c = 0L;
        // Each square x[i]^2 lands with its low half on the even position 2i and its high half on
        // 2i + 1, and the carry moves up two positions per word. Example: x[0] = 0xFFFFFFFF
        // squares to 0xFFFFFFFE00000001, so the low word 1 goes to w[0] and 0xFFFFFFFE is added to
        // w[1].
        for (int i = 0, j, k; i < nx; ++i) {
            long a = toUnsignedLong(x[i]);
            a *= a;
            j = (i << 1);
            // x[i]^2 + w[j] + c stays within 64 unsigned bits by the same bound as above. The
            // later >>> shifts read the right carry even when the long is negative as a signed
            // value.
            a += w[j] + c;
            w[j] = low32(a);
            k = j + 1;
            a >>>= Integer.SIZE;
            a += w[k];
            w[k] = low32(a);
            c = a >>> Integer.SIZE;
        }
        // The last carry fills w[2nx], which is w[32] for a full sixteen-word x.
        w[nx + nx] = low32(c);

        // 4. Reduction of the upper half, selected by s
        switch (s) {
            // With m = -y[0] read as an unsigned word, the high half is replaced by its product
            // with m. This keeps the value modulo y only when 2^512 ≡ m (mod y). Example: y =
            // 2^512 - 5 has y[0] = -5, m = 5, and 2^512 ≡ 5 modulo that y.
            case -1: {
                // Multiply the upper half w[16..31] by -y[0] and add it to the lower half
                long m = toUnsignedLong(-y[0]);
                // The product w[16..31]·m is formed word by word, with the high half of each
                // 64-bit product carried into the next. t0..t15 collect the low words and t16 the
                // final carry, seventeen words in all.
                long t = w[16] * m;
                long t0 = low32(t);
                t = w[17] * m + (t >>> Integer.SIZE);
                long t1 = low32(t);
                t = w[18] * m + (t >>> Integer.SIZE);
                long t2 = low32(t);
                t = w[19] * m + (t >>> Integer.SIZE);
                long t3 = low32(t);
                t = w[20] * m + (t >>> Integer.SIZE);
                long t4 = low32(t);
                t = w[21] * m + (t >>> Integer.SIZE);
                long t5 = low32(t);
                t = w[22] * m + (t >>> Integer.SIZE);
                long t6 = low32(t);
                t = w[23] * m + (t >>> Integer.SIZE);
                long t7 = low32(t);
                t = w[24] * m + (t >>> Integer.SIZE);
                long t8 = low32(t);
                t = w[25] * m + (t >>> Integer.SIZE);
                long t9 = low32(t);
                t = w[26] * m + (t >>> Integer.SIZE);
                long t10 = low32(t);
                t = w[27] * m + (t >>> Integer.SIZE);
                long t11 = low32(t);
                t = w[28] * m + (t >>> Integer.SIZE);
                long t12 = low32(t);
                t = w[29] * m + (t >>> Integer.SIZE);
                long t13 = low32(t);
                t = w[30] * m + (t >>> Integer.SIZE);
                long t14 = low32(t);
                t = w[31] * m + (t >>> Integer.SIZE);
                long t15 = low32(t);
                long t16 = low32(t >>> Integer.SIZE);
                // w[16] is cleared after being read. From here on the value lives in w[0..15],
                // plus the carries tracked separately.
                w[16] = 0L;

                // t0..t15 are added into w[0..15] with a running carry. A carry out of w[15]
                // stands for one more 2^512 and is folded in on the next lines instead of being
                // stored.
                t = w[0] + t0;
                w[0] = low32(t);
                t = w[1] + t1 + (t >>> Integer.SIZE);
                w[1] = low32(t);
                t = w[2] + t2 + (t >>> Integer.SIZE);
                w[2] = low32(t);
                t = w[3] + t3 + (t >>> Integer.SIZE);
                w[3] = low32(t);
                t = w[4] + t4 + (t >>> Integer.SIZE);
                w[4] = low32(t);
                t = w[5] + t5 + (t >>> Integer.SIZE);
                w[5] = low32(t);
                t = w[6] + t6 + (t >>> Integer.SIZE);
                w[6] = low32(t);
                t = w[7] + t7 + (t >>> Integer.SIZE);
                w[7] = low32(t);
                t = w[8] + t8 + (t >>> Integer.SIZE);
                w[8] = low32(t);
                t = w[9] + t9 + (t >>> Integer.SIZE);
                w[9] = low32(t);
                t = w[10] + t10 + (t >>> Integer.SIZE);
                w[10] = low32(t);
                t = w[11] + t11 + (t >>> Integer.SIZE);
                w[11] = low32(t);
                t = w[12] + t12 + (t >>> Integer.SIZE);
                w[12] = low32(t);
                t = w[13] + t13 + (t >>> Integer.SIZE);
                w[13] = low32(t);
                t = w[14] + t14 + (t >>> Integer.SIZE);
                w[14] = low32(t);
                t = w[15] + t15 + (t >>> Integer.SIZE);
                w[15] = low32(t);

                // The remaining high word, multiplied by -y[0] once more, goes into w[0]
                t = low32((t >>> Integer.SIZE) != 0L ? t16 + 1L : t16) * m;
                // The line above forms (t16 + carry out of w[15])·m, the remaining multiple of
                // 2^512 rewritten by the same identity. Only its low word is kept and added into
                // w[0].
                t = low32(t) + w[0];
                w[0] = low32(t);

                // Propagate the carry of w[0]; bc is the carry out of w[15]
                boolean bc = false;
                // The carry of w[0] ripples upward one word at a time. Each nested level runs only
                // when the previous word wrapped from 0xFFFFFFFF to 0, so the ripple stops at the
                // first word that does not wrap.
                if ((t & 0x100000000L) != 0) {
                    t = w[1] + 1L;
                    w[1] = low32(t);
                    if ((t & 0x100000000L) != 0) {
                        t = w[2] + 1L;
                        w[2] = low32(t);
                        if ((t & 0x100000000L) != 0) {
                            t = w[3] + 1L;
                            w[3] = low32(t);
                            if ((t & 0x100000000L) != 0) {
                                t = w[4] + 1L;
                                w[4] = low32(t);
                                if ((t & 0x100000000L) != 0) {
                                    t = w[5] + 1L;
                                    w[5] = low32(t);
                                    if ((t & 0x100000000L) != 0) {
                                        t = w[6] + 1L;
                                        w[6] = low32(t);
                                        if ((t & 0x100000000L) != 0) {
                                            t = w[7] + 1L;
                                            w[7] = low32(t);
                                            if ((t & 0x100000000L) != 0) {
                                                t = w[8] + 1L;
                                                w[8] = low32(t);
                                                if ((t & 0x100000000L) != 0) {
                                                    t = w[9] + 1L;
                                                    w[9] = low32(t);
                                                    if ((t & 0x100000000L) != 0) {
                                                        t = w[10] + 1L;
                                                        w[10] = low32(t);
                                                        if ((t & 0x100000000L) != 0) {
                                                            t = w[11] + 1L;
                                                            w[11] = low32(t);
                                                            if ((t & 0x100000000L) != 0) {
                                                                t = w[12] + 1L;
                                                                w[12] = low32(t);
                                                                if ((t & 0x100000000L) != 0) {
                                                                    t = w[13] + 1L;
                                                                    w[13] = low32(t);
                                                                    if ((t & 0x100000000L) != 0) {
                                                                        t = w[14] + 1L;
                                                                        w[14] = low32(t);
                                                                        if ((t & 0x100000000L) != 0) {
                                                                            t = w[15] + 1L;
                                                                            w[15] = low32(t);
                                                                            // bc set means the value passed 2^512 once more, and
                                                                            // the dropped bit has to be removed by subtracting
                                                                            // y.
                                                                            bc = ((t & 0x100000000L) != 0);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Subtract y. The borrow out of word i is -(t >> 32), which is 1 when t went
                // negative and 0 otherwise, and it is taken from word i + 1.
                if (bc) {
                    t = w[0] - y0;
                    w[0] = low32(t);
                    t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                    w[1] = low32(t);
                    t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                    w[2] = low32(t);
                    t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                    w[3] = low32(t);
                    t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                    w[4] = low32(t);
                    t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                    w[5] = low32(t);
                    t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                    w[6] = low32(t);
                    t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                    w[7] = low32(t);
                    t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                    w[8] = low32(t);
                    t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                    w[9] = low32(t);

                    t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                    w[10] = low32(t);
                    t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                    w[11] = low32(t);
                    t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                    w[12] = low32(t);
                    t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                    w[13] = low32(t);
                    t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                    w[14] = low32(t);
                    t = w[15] - y15 - (-(int) (t >> Integer.SIZE));
                    w[15] = low32(t);

                    // No borrow out of w[15] means the subtraction did not absorb the dropped
                    // 2^512, so y is subtracted a second time.
                    if (toUnsignedLong(-(int) (t >> Integer.SIZE)) == 0L) {
                        t = w[0] - y0;
                        w[0] = low32(t);
                        t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                        w[1] = low32(t);
                        t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                        w[2] = low32(t);
                        t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                        w[3] = low32(t);
                        t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                        w[4] = low32(t);
                        t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                        w[5] = low32(t);
                        t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                        w[6] = low32(t);
                        t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                        w[7] = low32(t);
                        t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                        w[8] = low32(t);
                        t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                        w[9] = low32(t);

                        t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                        w[10] = low32(t);
                        t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                        w[11] = low32(t);
                        t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                        w[12] = low32(t);
                        t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                        w[13] = low32(t);
                        t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                        w[14] = low32(t);
                        w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                    }
                }
            }
            break;

            // s = 1: m is 2·y[0] cut to 32 bits, and the high half times m is subtracted. This
            // keeps the value modulo y only when 2^512 ≡ -m (mod y). Example: y = 2^511 + 5 has
            // y[0] = 5, m = 10, and 2^512 = 2y - 10 ≡ -10.
            case 1: {
                // Multiply the upper half w[16..31] by 2 * y[0] and subtract it from the lower half
                long m = low32(y0 << 1);
                // t0..t15 hold the low words of w[16..31]·m with carries chained through t. The
                // seventeenth word is handled separately below.
                long t = w[16] * m;
                long t0 = low32(t);
                t = w[17] * m + (t >>> Integer.SIZE);
                long t1 = low32(t);
                t = w[18] * m + (t >>> Integer.SIZE);
                long t2 = low32(t);
                t = w[19] * m + (t >>> Integer.SIZE);
                long t3 = low32(t);
                t = w[20] * m + (t >>> Integer.SIZE);
                long t4 = low32(t);
                t = w[21] * m + (t >>> Integer.SIZE);
                long t5 = low32(t);
                t = w[22] * m + (t >>> Integer.SIZE);
                long t6 = low32(t);
                t = w[23] * m + (t >>> Integer.SIZE);
                long t7 = low32(t);
                t = w[24] * m + (t >>> Integer.SIZE);
                long t8 = low32(t);
                t = w[25] * m + (t >>> Integer.SIZE);
                long t9 = low32(t);
                t = w[26] * m + (t >>> Integer.SIZE);
                long t10 = low32(t);
                t = w[27] * m + (t >>> Integer.SIZE);
                long t11 = low32(t);
                t = w[28] * m + (t >>> Integer.SIZE);
                long t12 = low32(t);
                t = w[29] * m + (t >>> Integer.SIZE);
                long t13 = low32(t);
                t = w[30] * m + (t >>> Integer.SIZE);
                long t14 = low32(t);
                t = w[31] * m + (t >>> Integer.SIZE);
                long t15 = low32(t);

                // The high word, multiplied by 2 * y[0] once more, is added to w[0]
                t = low32(t >>> Integer.SIZE) * m;
                // Under 2^512 ≡ -m, subtracting top·2^512 equals adding top·m. That is why the top
                // word of the product, multiplied by m, is added into w[0] here rather than
                // subtracted.
                t = low32(t) + w[0];
                w[0] = low32(t);

                // Propagate the carry of w[0]; bc is the carry out of w[15]
                boolean bc = false;
                // The same carry ripple as in case -1. bc records a carry that leaves w[15], worth
                // +2^512.
                if ((t & 0x100000000L) != 0) {
                    t = w[1] + 1L;
                    w[1] = low32(t);
                    if ((t & 0x100000000L) != 0) {
                        t = w[2] + 1L;
                        w[2] = low32(t);
                        if ((t & 0x100000000L) != 0) {
                            t = w[3] + 1L;
                            w[3] = low32(t);
                            if ((t & 0x100000000L) != 0) {
                                t = w[4] + 1L;
                                w[4] = low32(t);
                                if ((t & 0x100000000L) != 0) {
                                    t = w[5] + 1L;
                                    w[5] = low32(t);
                                    if ((t & 0x100000000L) != 0) {
                                        t = w[6] + 1L;
                                        w[6] = low32(t);
                                        if ((t & 0x100000000L) != 0) {
                                            t = w[7] + 1L;
                                            w[7] = low32(t);
                                            if ((t & 0x100000000L) != 0) {
                                                t = w[8] + 1L;
                                                w[8] = low32(t);
                                                if ((t & 0x100000000L) != 0) {
                                                    t = w[9] + 1L;
                                                    w[9] = low32(t);
                                                    if ((t & 0x100000000L) != 0) {
                                                        t = w[10] + 1L;
                                                        w[10] = low32(t);
                                                        if ((t & 0x100000000L) != 0) {
                                                            t = w[11] + 1L;
                                                            w[11] = low32(t);
                                                            if ((t & 0x100000000L) != 0) {
                                                                t = w[12] + 1L;
                                                                w[12] = low32(t);
                                                                if ((t & 0x100000000L) != 0) {
                                                                    t = w[13] + 1L;
                                                                    w[13] = low32(t);
                                                                    if ((t & 0x100000000L) != 0) {
                                                                        t = w[14] + 1L;
                                                                        w[14] = low32(t);
                                                                        if ((t & 0x100000000L) != 0) {
                                                                            t = w[15] + 1L;
                                                                            w[15] = low32(t);
                                                                            bc = ((t & 0x100000000L) != 0);
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                // Now t0..t15 are subtracted word by word with borrow. A borrow out of w[15]
                // stands for -2^512.
                t = w[0] - t0;
                w[0] = low32(t);
                t = w[1] - t1 - (-(int) (t >> Integer.SIZE));
                w[1] = low32(t);
                t = w[2] - t2 - (-(int) (t >> Integer.SIZE));
                w[2] = low32(t);
                t = w[3] - t3 - (-(int) (t >> Integer.SIZE));
                w[3] = low32(t);
                t = w[4] - t4 - (-(int) (t >> Integer.SIZE));
                w[4] = low32(t);
                t = w[5] - t5 - (-(int) (t >> Integer.SIZE));
                w[5] = low32(t);
                t = w[6] - t6 - (-(int) (t >> Integer.SIZE));
                w[6] = low32(t);
                t = w[7] - t7 - (-(int) (t >> Integer.SIZE));
                w[7] = low32(t);
                t = w[8] - t8 - (-(int) (t >> Integer.SIZE));
                w[8] = low32(t);
                t = w[9] - t9 - (-(int) (t >> Integer.SIZE));
                w[9] = low32(t);

                t = w[10] - t10 - (-(int) (t >> Integer.SIZE));
                w[10] = low32(t);
                t = w[11] - t11 - (-(int) (t >> Integer.SIZE));
                w[11] = low32(t);
                t = w[12] - t12 - (-(int) (t >> Integer.SIZE));
                w[12] = low32(t);
                t = w[13] - t13 - (-(int) (t >> Integer.SIZE));
                w[13] = low32(t);
                t = w[14] - t14 - (-(int) (t >> Integer.SIZE));
                w[14] = low32(t);
                t = w[15] - t15 - (-(int) (t >> Integer.SIZE));
                w[15] = low32(t);

                // Correct by y when the carry of the addition and the borrow of the subtraction differ
                boolean borrow = (-(int) (t >> Integer.SIZE)) != 0;
                // An equal carry and borrow cancel each other. Only a lone borrow (the value fell
                // below zero) or a lone carry (the value passed 2^512) needs a correction by y.
                if (bc != borrow) {
                    // Borrow only: add y, and add it again when the first addition produced no
                    // carry out of w[15], because only such a carry cancels the borrowed 2^512.
                    if (!bc) {
                        t = w[0] + y0;
                        w[0] = low32(t);
                        t = w[1] + y1 + (t >>> Integer.SIZE);
                        w[1] = low32(t);
                        t = w[2] + y2 + (t >>> Integer.SIZE);
                        w[2] = low32(t);
                        t = w[3] + y3 + (t >>> Integer.SIZE);
                        w[3] = low32(t);
                        t = w[4] + y4 + (t >>> Integer.SIZE);
                        w[4] = low32(t);
                        t = w[5] + y5 + (t >>> Integer.SIZE);
                        w[5] = low32(t);
                        t = w[6] + y6 + (t >>> Integer.SIZE);
                        w[6] = low32(t);
                        t = w[7] + y7 + (t >>> Integer.SIZE);
                        w[7] = low32(t);
                        t = w[8] + y8 + (t >>> Integer.SIZE);
                        w[8] = low32(t);
                        t = w[9] + y9 + (t >>> Integer.SIZE);
                        w[9] = low32(t);

                        t = w[10] + y10 + (t >>> Integer.SIZE);
                        w[10] = low32(t);
                        t = w[11] + y11 + (t >>> Integer.SIZE);
                        w[11] = low32(t);
                        t = w[12] + y12 + (t >>> Integer.SIZE);
                        w[12] = low32(t);
                        t = w[13] + y13 + (t >>> Integer.SIZE);
                        w[13] = low32(t);
                        t = w[14] + y14 + (t >>> Integer.SIZE);
                        w[14] = low32(t);
                        t = w[15] + y15 + (t >>> Integer.SIZE);
                        w[15] = low32(t);

                        if ((t >>> Integer.SIZE) == 0L) {
                            t = w[0] + y0;
                            w[0] = low32(t);
                            t = w[1] + y1 + (t >>> Integer.SIZE);
                            w[1] = low32(t);
                            t = w[2] + y2 + (t >>> Integer.SIZE);
                            w[2] = low32(t);
                            t = w[3] + y3 + (t >>> Integer.SIZE);
                            w[3] = low32(t);
                            t = w[4] + y4 + (t >>> Integer.SIZE);
                            w[4] = low32(t);
                            t = w[5] + y5 + (t >>> Integer.SIZE);
                            w[5] = low32(t);
                            t = w[6] + y6 + (t >>> Integer.SIZE);
                            w[6] = low32(t);
                            t = w[7] + y7 + (t >>> Integer.SIZE);
                            w[7] = low32(t);
                            t = w[8] + y8 + (t >>> Integer.SIZE);
                            w[8] = low32(t);
                            t = w[9] + y9 + (t >>> Integer.SIZE);
                            w[9] = low32(t);

                            t = w[10] + y10 + (t >>> Integer.SIZE);
                            w[10] = low32(t);
                            t = w[11] + y11 + (t >>> Integer.SIZE);
                            w[11] = low32(t);
                            t = w[12] + y12 + (t >>> Integer.SIZE);
                            w[12] = low32(t);
                            t = w[13] + y13 + (t >>> Integer.SIZE);
                            w[13] = low32(t);
                            t = w[14] + y14 + (t >>> Integer.SIZE);
                            w[14] = low32(t);
                            w[15] = low32(w[15] + y15 + (t >>> Integer.SIZE));
                        }
                    } else {
                        // Carry only: subtract y, and subtract it again when the first subtraction
                        // left no borrow, because only a borrow absorbs the extra 2^512.
                        t = w[0] - y0;
                        w[0] = low32(t);
                        t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                        w[1] = low32(t);
                        t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                        w[2] = low32(t);
                        t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                        w[3] = low32(t);
                        t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                        w[4] = low32(t);
                        t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                        w[5] = low32(t);
                        t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                        w[6] = low32(t);
                        t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                        w[7] = low32(t);
                        t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                        w[8] = low32(t);
                        t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                        w[9] = low32(t);

                        t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                        w[10] = low32(t);
                        t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                        w[11] = low32(t);
                        t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                        w[12] = low32(t);
                        t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                        w[13] = low32(t);
                        t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                        w[14] = low32(t);
                        t = w[15] - y15 - (-(int) (t >> Integer.SIZE));
                        w[15] = low32(t);

                        if ((-(int) (t >> Integer.SIZE)) == 0) {
                            t = w[0] - y0;
                            w[0] = low32(t);
                            t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                            w[1] = low32(t);
                            t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                            w[2] = low32(t);
                            t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                            w[3] = low32(t);
                            t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                            w[4] = low32(t);
                            t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                            w[5] = low32(t);
                            t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                            w[6] = low32(t);
                            t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                            w[7] = low32(t);
                            t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                            w[8] = low32(t);
                            t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                            w[9] = low32(t);

                            t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                            w[10] = low32(t);
                            t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                            w[11] = low32(t);
                            t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                            w[12] = low32(t);
                            t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                            w[13] = low32(t);
                            t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                            w[14] = low32(t);
                            w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                        }
                    }
                }

                // result is true when w ≥ y: the first unequal word from the top decides, and all
                // words equal gives true. Both sides are non-negative longs below 2^32, so signed
                // > orders them as unsigned words.
                boolean result = (w[15] != y15) ? ((w[15] > y15) ? true : false) :
                        (w[14] != y14) ? ((w[14] > y14) ? true : false) :
                        (w[13] != y13) ? ((w[13] > y13) ? true : false) :
                        (w[12] != y12) ? ((w[12] > y12) ? true : false) :
                        (w[11] != y11) ? ((w[11] > y11) ? true : false) :
                        (w[10] != y10) ? ((w[10] > y10) ? true : false) :
                        (w[9] != y9) ? ((w[9] > y9) ? true : false) :
                        (w[8] != y8) ? ((w[8] > y8) ? true : false) :
                        (w[7] != y7) ? ((w[7] > y7) ? true : false) :
                        (w[6] != y6) ? ((w[6] > y6) ? true : false) :
                        (w[5] != y5) ? ((w[5] > y5) ? true : false) :
                        (w[4] != y4) ? ((w[4] > y4) ? true : false) :
                        (w[3] != y3) ? ((w[3] > y3) ? true : false) :
                        (w[2] != y2) ? ((w[2] > y2) ? true : false) :
                        (w[1] != y1) ? ((w[1] > y1) ? true : false) :
                        (w[0] != y0) ? ((w[0] > y0) ? true : false) :
                                true;

                // One in-place subtraction. The shared compare after the switch may subtract y
                // once more while writing r.
                if (result) {
                    t = w[0] - y0;
                    w[0] = low32(t);
                    t = w[1] - y1 - (-(int) (t >> Integer.SIZE));
                    w[1] = low32(t);
                    t = w[2] - y2 - (-(int) (t >> Integer.SIZE));
                    w[2] = low32(t);
                    t = w[3] - y3 - (-(int) (t >> Integer.SIZE));
                    w[3] = low32(t);
                    t = w[4] - y4 - (-(int) (t >> Integer.SIZE));
                    w[4] = low32(t);
                    t = w[5] - y5 - (-(int) (t >> Integer.SIZE));
                    w[5] = low32(t);
                    t = w[6] - y6 - (-(int) (t >> Integer.SIZE));
                    w[6] = low32(t);
                    t = w[7] - y7 - (-(int) (t >> Integer.SIZE));
                    w[7] = low32(t);
                    t = w[8] - y8 - (-(int) (t >> Integer.SIZE));
                    w[8] = low32(t);
                    t = w[9] - y9 - (-(int) (t >> Integer.SIZE));
                    w[9] = low32(t);

                    t = w[10] - y10 - (-(int) (t >> Integer.SIZE));
                    w[10] = low32(t);
                    t = w[11] - y11 - (-(int) (t >> Integer.SIZE));
                    w[11] = low32(t);
                    t = w[12] - y12 - (-(int) (t >> Integer.SIZE));
                    w[12] = low32(t);
                    t = w[13] - y13 - (-(int) (t >> Integer.SIZE));
                    w[13] = low32(t);
                    t = w[14] - y14 - (-(int) (t >> Integer.SIZE));
                    w[14] = low32(t);
                    w[15] = low32(w[15] - y15 - (-(int) (t >> Integer.SIZE)));
                }
            }
            break;

            // s = 2: the exact remainder of the 32-word square is computed by long division in
            // modReduce and written to r. w needs 33 entries there as well, and the steps after
            // the switch are skipped.
            case 2:
                modReduce(w, r, y);
                return;
        }

        // Shared tail for s = -1, s = 1 and any other s; le is true when w ≥ y. For s outside -1,
        // 1 and 2 no fold runs, so the high half w[16..31] has no effect on r.
        boolean le = (w[15] != y15) ? ((w[15] > y15) ? true : false) :
                (w[14] != y14) ? ((w[14] > y14) ? true : false) :
                        (w[13] != y13) ? ((w[13] > y13) ? true : false) :
                                (w[12] != y12) ? ((w[12] > y12) ? true : false) :
                                        (w[11] != y11) ? ((w[11] > y11) ? true : false) :
                                                (w[10] != y10) ? ((w[10] > y10) ? true : false) :
                                                        (w[9] != y9) ? ((w[9] > y9) ? true : false) :
                                                                (w[8] != y8) ? ((w[8] > y8) ? true : false) :
                                                                        (w[7] != y7) ? ((w[7] > y7) ? true : false) :
                                                                                (w[6] != y6) ? ((w[6] > y6) ? true : false) :
                                                                                        (w[5] != y5) ? ((w[5] > y5) ? true : false) :
                                                                                                (w[4] != y4) ? ((w[4] > y4) ? true : false) :
                                                                                                        (w[3] != y3) ? ((w[3] > y3) ? true : false) :
                                                                                                                (w[2] != y2) ? ((w[2] > y2) ? true : false) :
                                                                                                                        (w[1] != y1) ? ((w[1] > y1) ? true : false) :
                                                                                                                                (w[0] != y0) ? ((w[0] > y0) ? true : false) :
                                                                                                                                        true;
        // w - y is written straight into r. The borrow from word i is -(t8 >> 32) and is taken
        // from word i + 1. The (int) casts store the low 32 bits.
        if (le) {
            long t8 = w[0] - y0;
            r[0] = (int) t8;
            t8 = w[1] - y1 - (-(int) (t8 >> Integer.SIZE));
            r[1] = (int) t8;
            t8 = w[2] - y2 - (-(int) (t8 >> Integer.SIZE));
            r[2] = (int) t8;
            t8 = w[3] - y3 - (-(int) (t8 >> Integer.SIZE));
            r[3] = (int) t8;
            t8 = w[4] - y4 - (-(int) (t8 >> Integer.SIZE));
            r[4] = (int) t8;
            t8 = w[5] - y5 - (-(int) (t8 >> Integer.SIZE));
            r[5] = (int) t8;
            t8 = w[6] - y6 - (-(int) (t8 >> Integer.SIZE));
            r[6] = (int) t8;
            t8 = w[7] - y7 - (-(int) (t8 >> Integer.SIZE));
            r[7] = (int) t8;
            t8 = w[8] - y8 - (-(int) (t8 >> Integer.SIZE));
            r[8] = (int) t8;
            t8 = w[9] - y9 - (-(int) (t8 >> Integer.SIZE));
            r[9] = (int) t8;

            t8 = w[10] - y10 - (-(int) (t8 >> Integer.SIZE));
            r[10] = (int) t8;
            t8 = w[11] - y11 - (-(int) (t8 >> Integer.SIZE));
            r[11] = (int) t8;
            t8 = w[12] - y12 - (-(int) (t8 >> Integer.SIZE));
            r[12] = (int) t8;
            t8 = w[13] - y13 - (-(int) (t8 >> Integer.SIZE));
            r[13] = (int) t8;
            t8 = w[14] - y14 - (-(int) (t8 >> Integer.SIZE));
            r[14] = (int) t8;
            t8 = w[15] - y15 - (-(int) (t8 >> Integer.SIZE));
            r[15] = (int) t8;
            return;
        } else {
            // Otherwise the low sixteen words are copied. Each is below 2^32, so the cast keeps
            // its bit pattern.
            for (int i = 0; i < n; i++)
                r[i] = (int) w[i];
        }
    }

    /**
     * Sets result to 3·value modulo modulus: temp = 2·value, then result = temp + value, each with
     * addMod's single conditional subtraction. Example modulus 7, value 5: temp = 10 - 7 = 3,
     * result = 3 + 5 - 7 = 1, and 15 mod 7 = 1.
     */
    public static void montReduce(int[] result, int[] value, int[] modulus, int[] temp) {
        // temp is scratch space and holds 2·value afterward. Because addMod loops over n.length
        // and then w.length, temp must be at least as long as value.
        addMod(temp, value, value, modulus);
        addMod(result, temp, value, modulus);
    }

    /**
     * Sets result to 12·value modulo modulus in four additions: temp = 2v, temp = 4v, result = 8v,
     * result = 8v + 4v. Example modulus 7, value 1: 2, 4, 8 - 7 = 1, then 1 + 4 = 5, and 12 mod 7
     * = 5.
     */
    public static void montSquareReduce(int[] result, int[] value, int[] modulus, int[] temp) {
        addMod(temp, value, value, modulus);
        addMod(temp, temp, temp, modulus);
        addMod(result, temp, temp, modulus);
        // result is both an addend and the output. addMod reads each word before writing it, so
        // the in-place addition works.
        addMod(result, result, temp, modulus);
    }

    /**
     * Returns the int's bits as a value in [0, 2^32). Shifting left 32 then unsigned right 32
     * clears the sign-extended upper half. Example: -1 gives 4294967295.
     */
    public static long toUnsignedLong(int value) {
        return ((long) value << 32) >>> 32;
    }

    /**
     * Packs two words into one 64-bit limb, with high in bits 32..63. low is masked so its sign
     * extension does not spill into the high half. Example: high 1, low -1 gives 0x1FFFFFFFF.
     */
    public static long combineWords(int high, int low) {
        return (low & 0xffffffffL) | ((long) high << 32);
    }

    // result = minuend - subtrahend; when subtrahend > minuend the modulus is added to the minuend first.
    // Works on 8 or 16 words of 32 bits, depending on the length of result.
    public static void addThenSubtract(int[] result, int[] minuend, int[] subtrahend, int[] modulus) {
        // cmp > 0 means subtrahend > minuend. compare scans sixteen words only when both arrays
        // are longer than eight, while the rest of the method picks 8 or 16 words from
        // result.length, so all four arrays should have matching sizes.
        int cmp = compare(subtrahend, minuend);
        // w8 through w15 are read only when result has more than eight words. The 8-word paths
        // give them -1, but those values never reach the subtraction.
        long w8 = -1L;
        long w0;
        long w1;
        long w2;
        long w3;
        long w4;
        long w5;
        long w6;
        long w7;
        long w9;
        long w10;
        long w11;
        long w12;
        long w13;
        long w14;
        long w15;
        // Subtrahend larger: form minuend + modulus first so the difference below does not go
        // negative. Example modulus 7, minuend 2, subtrahend 5: 2 + 7 - 5 = 4, which is -3 mod 7.
        if (cmp > 0) {
            // The sum of two 32-bit words and a carry fits in 33 bits. The low 32 bits go to w and
            // bit 32 is carried into the next word.
            long sum0 = ((long) minuend[0] << 32 >>> 32) + ((long) modulus[0] << 32 >>> 32);
            w0 = sum0 << 32 >>> 32;
            long sum1 = ((long) minuend[1] << 32 >>> 32) + ((long) modulus[1] << 32 >>> 32) + (sum0 >>> 32);
            w1 = sum1 << 32 >>> 32;
            long sum2 = ((long) minuend[2] << 32 >>> 32) + ((long) modulus[2] << 32 >>> 32) + (sum1 >>> 32);
            w2 = sum2 << 32 >>> 32;
            long sum3 = ((long) minuend[3] << 32 >>> 32) + ((long) modulus[3] << 32 >>> 32) + (sum2 >>> 32);
            w3 = sum3 << 32 >>> 32;
            long sum4 = ((long) minuend[4] << 32 >>> 32) + ((long) modulus[4] << 32 >>> 32) + (sum3 >>> 32);
            w4 = sum4 << 32 >>> 32;
            long sum5 = ((long) minuend[5] << 32 >>> 32) + ((long) modulus[5] << 32 >>> 32) + (sum4 >>> 32);
            w5 = sum5 << 32 >>> 32;
            long sum6 = ((long) minuend[6] << 32 >>> 32) + ((long) modulus[6] << 32 >>> 32) + (sum5 >>> 32);
            w6 = sum6 << 32 >>> 32;
            // the top word of an 8-word value keeps its carry
            w7 = ((long) minuend[7] << 32 >>> 32) + ((long) modulus[7] << 32 >>> 32) + (sum6 >>> 32);
            // For a sixteen-word result, w7 is cut back to 32 bits and its carry continues into
            // words 8..15. w15 keeps its own carry the way w7 does on the eight-word path, and the
            // final (int) cast drops whatever the subtraction does not consume.
            if (result.length == 8) {
                w15 = -1L;
                w9 = -1L;
                w10 = -1L;
                w11 = -1L;
                w12 = -1L;
                w13 = -1L;
                w14 = -1L;
            } else {
                long sum7 = w7;
                w7 = sum7 << 32 >>> 32;
                long sum8 = ((long) minuend[8] << 32 >>> 32) + ((long) modulus[8] << 32 >>> 32) + (sum7 >>> 32);
                w8 = sum8 << 32 >>> 32;
                long sum9 = ((long) minuend[9] << 32 >>> 32) + ((long) modulus[9] << 32 >>> 32) + (sum8 >>> 32);
                w9 = sum9 << 32 >>> 32;
                long sum10 = ((long) minuend[10] << 32 >>> 32) + ((long) modulus[10] << 32 >>> 32) + (sum9 >>> 32);
                w10 = sum10 << 32 >>> 32;
                long sum11 = ((long) minuend[11] << 32 >>> 32) + ((long) modulus[11] << 32 >>> 32) + (sum10 >>> 32);
                w11 = sum11 << 32 >>> 32;
                long sum12 = ((long) minuend[12] << 32 >>> 32) + ((long) modulus[12] << 32 >>> 32) + (sum11 >>> 32);
                w12 = sum12 << 32 >>> 32;
                long sum13 = ((long) minuend[13] << 32 >>> 32) + ((long) modulus[13] << 32 >>> 32) + (sum12 >>> 32);
                w13 = sum13 << 32 >>> 32;
                long sum14 = ((long) minuend[14] << 32 >>> 32) + ((long) modulus[14] << 32 >>> 32) + (sum13 >>> 32);
                w14 = sum14 << 32 >>> 32;
                w15 = (sum14 >>> 32) + (((long) minuend[15] << 32 >>> 32) + ((long) modulus[15] << 32 >>> 32));
            }
        } else {
            // Subtrahend not larger: w is just the minuend as unsigned words, so the difference
            // cannot go negative and needs no modulus.
            w1 = (long) minuend[1] << 32 >>> 32;
            w2 = (long) minuend[2] << 32 >>> 32;
            w3 = (long) minuend[3] << 32 >>> 32;
            w0 = (long) minuend[0] << 32 >>> 32;
            w4 = (long) minuend[4] << 32 >>> 32;
            w5 = (long) minuend[5] << 32 >>> 32;
            w6 = (long) minuend[6] << 32 >>> 32;
            w7 = (long) minuend[7] << 32 >>> 32;
            if (result.length > 8) {
                w8 = (long) minuend[8] << 32 >>> 32;
                w9 = (long) minuend[9] << 32 >>> 32;
                w10 = (long) minuend[10] << 32 >>> 32;
                w11 = (long) minuend[11] << 32 >>> 32;
                w12 = (long) minuend[12] << 32 >>> 32;
                w13 = (long) minuend[13] << 32 >>> 32;
                w14 = (long) minuend[14] << 32 >>> 32;
                w15 = (long) minuend[15] << 32 >>> 32;
            } else {
                w15 = -1L;
                w9 = -1L;
                w10 = -1L;
                w11 = -1L;
                w12 = -1L;
                w13 = -1L;
                w14 = -1L;
            }
        }
        // Difference with borrow: -(diff >> 32) is 1 after a negative word and 0 otherwise, and it
        // is taken from the next word. The (int) casts store the low 32 bits of each word.
        long diff0 = w0 - ((long) subtrahend[0] << 32 >>> 32);
        result[0] = (int) diff0;
        long diff1 = w1 - ((long) subtrahend[1] << 32 >>> 32) - (int) -(diff0 >> 32);
        result[1] = (int) diff1;
        long diff2 = w2 - ((long) subtrahend[2] << 32 >>> 32) - (int) -(diff1 >> 32);
        result[2] = (int) diff2;
        long diff3 = w3 - ((long) subtrahend[3] << 32 >>> 32) - (int) -(diff2 >> 32);
        result[3] = (int) diff3;
        long diff4 = w4 - ((long) subtrahend[4] << 32 >>> 32) - (int) -(diff3 >> 32);
        result[4] = (int) diff4;
        long diff5 = w5 - ((long) subtrahend[5] << 32 >>> 32) - (int) -(diff4 >> 32);
        result[5] = (int) diff5;
        long diff6 = w6 - ((long) subtrahend[6] << 32 >>> 32) - (int) -(diff5 >> 32);
        result[6] = (int) diff6;
        long diff7 = w7 - ((long) subtrahend[7] << 32 >>> 32) - (int) -(diff6 >> 32);
        result[7] = (int) diff7;
        // The upper eight words continue the same borrow chain only for a sixteen-word result.
        if (result.length > 8) {
            long diff8 = w8 - ((long) subtrahend[8] << 32 >>> 32) - (int) -(diff7 >> 32);
            result[8] = (int) diff8;
            long diff9 = w9 - ((long) subtrahend[9] << 32 >>> 32) - (int) -(diff8 >> 32);
            result[9] = (int) diff9;
            long diff10 = w10 - ((long) subtrahend[10] << 32 >>> 32) - (int) -(diff9 >> 32);
            result[10] = (int) diff10;
            long diff11 = w11 - ((long) subtrahend[11] << 32 >>> 32) - (int) -(diff10 >> 32);
            result[11] = (int) diff11;
            long diff12 = w12 - ((long) subtrahend[12] << 32 >>> 32) - (int) -(diff11 >> 32);
            result[12] = (int) diff12;
            long diff13 = w13 - ((long) subtrahend[13] << 32 >>> 32) - (int) -(diff12 >> 32);
            result[13] = (int) diff13;
            long diff14 = w14 - ((long) subtrahend[14] << 32 >>> 32) - (int) -(diff13 >> 32);
            result[14] = (int) diff14;
            result[15] = (int) (w15 - ((long) subtrahend[15] << 32 >>> 32) - (int) -(diff14 >> 32));
        }
    }

    // In-place subtraction of 64-bit words 0..8; the borrow of each word is carried into the next one.
    public static void subtractWithBorrow(long[] minuend, long[] subtrahend) {
        // word keeps the limb's value before it changes, so the borrow tests can compare old and
        // new values.
        long word = minuend[0];
        long borrow = 0L;
        // Borrow out of a limb happens when subtracting the incoming borrow wrapped it (word <
        // word - borrow), or when subtracting the subtrahend limb from that result wrapped it. For
        // limb 0 the incoming borrow is zero, so only the second test matters.
        int borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[0] - borrow, minuend[0] - borrow - subtrahend[0])) ? 1 : 0;
        minuend[0] -= (subtrahend[0] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[1];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[1] - borrow, minuend[1] - borrow - subtrahend[1])) ? 1 : 0;
        minuend[1] -= (subtrahend[1] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[2];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[2] - borrow, minuend[2] - borrow - subtrahend[2])) ? 1 : 0;
        minuend[2] -= (subtrahend[2] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[3];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[3] - borrow, minuend[3] - borrow - subtrahend[3])) ? 1 : 0;
        minuend[3] -= (subtrahend[3] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[4];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[4] - borrow, minuend[4] - borrow - subtrahend[4])) ? 1 : 0;
        minuend[4] -= (subtrahend[4] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[5];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[5] - borrow, minuend[5] - borrow - subtrahend[5])) ? 1 : 0;
        minuend[5] -= (subtrahend[5] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[6];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[6] - borrow, minuend[6] - borrow - subtrahend[6])) ? 1 : 0;
        minuend[6] -= (subtrahend[6] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        word = minuend[7];
        borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[7] - borrow, minuend[7] - borrow - subtrahend[7])) ? 1 : 0;
        minuend[7] -= (subtrahend[7] + borrow);
        borrow = borrowOut != 0 ? 1L : 0L;
        // Limb 8 is subtracted with no borrow out. It behaves as a signed top limb and may go
        // negative, which is how the coefficients in modInverseWide hold negative values.
        minuend[8] -= (subtrahend[8] + borrow);
    }

    /**
     * Multiplies the 16-word numbers {@code x} and {@code y} into {@code product} and reduces the
     * product by {@code modulus} into {@code result}; {@code mode} (-1, 1 or 2) selects the reduction.
     */
    public static void montgomeryMultiply2(int[] result, int[] x, int[] y, int[] modulus, int mode, long[] product) {
        // The sixteen modulus words are loaded once as unsigned longs and reused by the fold
        // corrections and the compares.
        long m0 = toUnsignedLong(modulus[0]);
        long m1 = toUnsignedLong(modulus[1]);
        long m2 = toUnsignedLong(modulus[2]);
        long m3 = toUnsignedLong(modulus[3]);
        long m4 = toUnsignedLong(modulus[4]);
        long m5 = toUnsignedLong(modulus[5]);
        long m6 = toUnsignedLong(modulus[6]);
        long m7 = toUnsignedLong(modulus[7]);
        long m8 = toUnsignedLong(modulus[8]);
        long m9 = toUnsignedLong(modulus[9]);
        long m10 = toUnsignedLong(modulus[10]);
        long m11 = toUnsignedLong(modulus[11]);
        long m12 = toUnsignedLong(modulus[12]);
        long m13 = toUnsignedLong(modulus[13]);
        long m14 = toUnsignedLong(modulus[14]);
        long m15 = toUnsignedLong(modulus[15]);

        int topX;
        // topX and topY end at the index of the highest nonzero word, or -1 for an all-zero array;
        // lenX and lenY are that index plus one.
        for (topX = 15; topX >= 0 && x[topX] == 0; --topX) {
        }

        int topY;
        for (topY = 15; topY >= 0 && y[topY] == 0; --topY) {
        }

        int lenX = topX + 1;
        int lenY = topY + 1;
        // A zero factor makes the product zero, so that case jumps to the end and clears
        // result[0..15].
        if (lenX != 0 && lenY != 0) {
            long carry = 0L;

            // The first row, x·y[0], is written fresh into product[0..lenX], so those words need
            // no clearing beforehand.
            for (int i = 0; i < lenX; ++i) {
                long word = toUnsignedLong(x[i]);
                long sum = toUnsignedLong(y[0]) * word + carry;
                carry = sum >>> 32;
                product[i] = low32(sum);
            }

            product[lenX] = carry;

            // Row r adds x·y[r] into product[r..r+lenX-1]. low32(product) + x·y + carry fits in 64
            // unsigned bits, and the row's last carry is assigned to product[r+lenX], which no
            // earlier row has reached.
            for (int row = 1; row < lenY; ++row) {
                long rowCarry = 0L;
                for (int col = 0; col < lenX; ++col) {
                    long word = toUnsignedLong(x[col]);
                    long mul = toUnsignedLong(y[row]) * word;
                    int index = row + col;
                    long sum = low32(product[index]) + mul + rowCarry;
                    rowCarry = sum >>> 32;
                    product[index] = low32(sum);
                }
                product[row + lenX] = rowCarry;
            }

            // product[lenX+lenY..32] is cleared so the reductions read zeros above the true
            // product. product needs at least 33 entries.
            Arrays.fill(product, lenX + lenY, 33, 0L);
            // carryOut starts at 1, and the mode -1 carry chain below sets it to 0 unless a carry
            // leaves product[15]. cmp starts at -1 and is raised only when the final product is at
            // least the modulus.
            long carryOut = 1L;
            int cmp = -1;
            long acc;
            // mode -1 is handled in the else branch further down. Here mode 2 divides and returns,
            // mode 1 folds, and any other mode goes straight to the final compare, so
            // product[16..31] then has no effect.
            if (mode != -1) {
                if (mode != 1) {
                    if (mode == 2) {
                        // The exact remainder by long division is written to result, and the
                        // shared tail of this method is skipped.
                        modReduce(product, result, modulus);
                        return;
                    }
                } else {
                    // mode 1: factor is 2·m0 cut to 32 bits. The fold keeps the value modulo the
                    // modulus only when 2^512 ≡ -factor, as for a modulus of the form 2^511 +
                    // modulus[0].
                    long factor = low32(m0 << 1);
                    // q0..q15 collect product[16..31]·factor word by word. The high half of acc
                    // carries into the next word's product.
                    acc = product[16] * factor;
                    long q0 = low32(acc);
                    acc = product[17] * factor + (acc >>> 32);
                    long q1 = low32(acc);
                    acc = product[18] * factor + (acc >>> 32);
                    long q2 = low32(acc);
                    acc = product[19] * factor + (acc >>> 32);
                    long q3 = low32(acc);
                    acc = product[20] * factor + (acc >>> 32);
                    long q4 = low32(acc);
                    acc = product[21] * factor + (acc >>> 32);
                    long q5 = low32(acc);
                    acc = product[22] * factor + (acc >>> 32);
                    long q6 = low32(acc);
                    acc = product[23] * factor + (acc >>> 32);
                    long q7 = low32(acc);
                    acc = product[24] * factor + (acc >>> 32);
                    long q8 = low32(acc);
                    acc = product[25] * factor + (acc >>> 32);
                    long q9 = low32(acc);
                    acc = product[26] * factor + (acc >>> 32);
                    long q10 = low32(acc);
                    acc = product[27] * factor + (acc >>> 32);
                    long q11 = low32(acc);
                    acc = product[28] * factor + (acc >>> 32);
                    long q12 = low32(acc);
                    acc = product[29] * factor + (acc >>> 32);
                    long q13 = low32(acc);
                    acc = product[30] * factor + (acc >>> 32);
                    long q14 = low32(acc);
                    acc = product[31] * factor + (acc >>> 32);
                    long q15 = low32(acc);
                    // The top word of that product, times factor, is added into product[0]. Under
                    // 2^512 ≡ -factor, subtracting top·2^512 is the same as adding top·factor.
                    acc = low32(acc >>> 32) * factor;
                    acc = low32(acc) + product[0];
                    product[0] = low32(acc);
                    int topCarry;
                    // In the labeled block, topCarry becomes 1 and the block is left by break only
                    // when the carry ripples out of product[15]. Every other path falls through to
                    // topCarry = 0, so both exits assign it.
                    carryChain:
                    {
                        if ((acc & 4294967296L) != 0L) {
                            acc = product[1] + 1L;
                            product[1] = low32(acc);
                            if ((acc & 4294967296L) != 0L) {
                                acc = product[2] + 1L;
                                product[2] = low32(acc);
                                if ((acc & 4294967296L) != 0L) {
                                    acc = product[3] + 1L;
                                    product[3] = low32(acc);
                                    if ((acc & 4294967296L) != 0L) {
                                        acc = product[4] + 1L;
                                        product[4] = low32(acc);
                                        if ((acc & 4294967296L) != 0L) {
                                            acc = product[5] + 1L;
                                            product[5] = low32(acc);
                                            if ((acc & 4294967296L) != 0L) {
                                                acc = product[6] + 1L;
                                                product[6] = low32(acc);
                                                if ((acc & 4294967296L) != 0L) {
                                                    acc = product[7] + 1L;
                                                    product[7] = low32(acc);
                                                    if ((acc & 4294967296L) != 0L) {
                                                        acc = product[8] + 1L;
                                                        product[8] = low32(acc);
                                                        if ((acc & 4294967296L) != 0L) {
                                                            acc = product[9] + 1L;
                                                            product[9] = low32(acc);
                                                            if ((acc & 4294967296L) != 0L) {
                                                                acc = product[10] + 1L;
                                                                product[10] = low32(acc);
                                                                if ((acc & 4294967296L) != 0L) {
                                                                    acc = product[11] + 1L;
                                                                    product[11] = low32(acc);
                                                                    if ((acc & 4294967296L) != 0L) {
                                                                        acc = product[12] + 1L;
                                                                        product[12] = low32(acc);
                                                                        if ((acc & 4294967296L) != 0L) {
                                                                            acc = product[13] + 1L;
                                                                            product[13] = low32(acc);
                                                                            if ((acc & 4294967296L) != 0L) {
                                                                                acc = product[14] + 1L;
                                                                                product[14] = low32(acc);
                                                                                if ((acc & 4294967296L) != 0L) {
                                                                                    acc = product[15] + 1L;
                                                                                    product[15] = low32(acc);
                                                                                    if ((acc & 4294967296L) != 0L) {
                                                                                        topCarry = 1;
                                                                                        break carryChain;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        topCarry = 0;
                    }

                    // q0..q15 are subtracted with borrow; (long)(int) -(acc >> 32) is the borrow,
                    // 1 or 0.
                    acc = product[0] - q0;
                    product[0] = low32(acc);
                    acc = product[1] - q1 - (long) ((int) (-(acc >> 32)));
                    product[1] = low32(acc);
                    acc = product[2] - q2 - (long) ((int) (-(acc >> 32)));
                    product[2] = low32(acc);
                    acc = product[3] - q3 - (long) ((int) (-(acc >> 32)));
                    product[3] = low32(acc);
                    acc = product[4] - q4 - (long) ((int) (-(acc >> 32)));
                    product[4] = low32(acc);
                    acc = product[5] - q5 - (long) ((int) (-(acc >> 32)));
                    product[5] = low32(acc);
                    acc = product[6] - q6 - (long) ((int) (-(acc >> 32)));
                    product[6] = low32(acc);
                    acc = product[7] - q7 - (long) ((int) (-(acc >> 32)));
                    product[7] = low32(acc);
                    acc = product[8] - q8 - (long) ((int) (-(acc >> 32)));
                    product[8] = low32(acc);
                    acc = product[9] - q9 - (long) ((int) (-(acc >> 32)));
                    product[9] = low32(acc);
                    acc = product[10] - q10 - (long) ((int) (-(acc >> 32)));
                    product[10] = low32(acc);
                    acc = product[11] - q11 - (long) ((int) (-(acc >> 32)));
                    product[11] = low32(acc);
                    acc = product[12] - q12 - (long) ((int) (-(acc >> 32)));
                    product[12] = low32(acc);
                    acc = product[13] - q13 - (long) ((int) (-(acc >> 32)));
                    product[13] = low32(acc);
                    acc = product[14] - q14 - (long) ((int) (-(acc >> 32)));
                    product[14] = low32(acc);
                    acc = product[15] - q15 - (long) ((int) (-(acc >> 32)));
                    product[15] = low32(acc);
                    // An equal carry and borrow cancel. Otherwise a lone borrow adds the modulus
                    // and a lone carry subtracts it, each repeated when the first correction does
                    // not reach past product[15].
                    if (topCarry != (int) (-(acc >> 32))) {
                        if (topCarry == 0) {
                            acc = product[0] + m0;
                            product[0] = low32(acc);
                            acc = product[1] + m1 + (acc >>> 32);
                            product[1] = low32(acc);
                            acc = product[2] + m2 + (acc >>> 32);
                            product[2] = low32(acc);
                            acc = product[3] + m3 + (acc >>> 32);
                            product[3] = low32(acc);
                            acc = product[4] + m4 + (acc >>> 32);
                            product[4] = low32(acc);
                            acc = product[5] + m5 + (acc >>> 32);
                            product[5] = low32(acc);
                            acc = product[6] + m6 + (acc >>> 32);
                            product[6] = low32(acc);
                            acc = product[7] + m7 + (acc >>> 32);
                            product[7] = low32(acc);
                            acc = product[8] + m8 + (acc >>> 32);
                            product[8] = low32(acc);
                            acc = product[9] + m9 + (acc >>> 32);
                            product[9] = low32(acc);
                            acc = product[10] + m10 + (acc >>> 32);
                            product[10] = low32(acc);
                            acc = product[11] + m11 + (acc >>> 32);
                            product[11] = low32(acc);
                            acc = product[12] + m12 + (acc >>> 32);
                            product[12] = low32(acc);
                            acc = product[13] + m13 + (acc >>> 32);
                            product[13] = low32(acc);
                            acc = product[14] + m14 + (acc >>> 32);
                            product[14] = low32(acc);
                            acc = product[15] + m15 + (acc >>> 32);
                            product[15] = low32(acc);
                            // No carry from the first addition means the borrowed 2^512 is still
                            // owed, so the modulus is added again.
                            if (acc >>> 32 == 0L) {
                                acc = product[0] + m0;
                                product[0] = low32(acc);
                                acc = product[1] + m1 + (acc >>> 32);
                                product[1] = low32(acc);
                                acc = product[2] + m2 + (acc >>> 32);
                                product[2] = low32(acc);
                                acc = product[3] + m3 + (acc >>> 32);
                                product[3] = low32(acc);
                                acc = product[4] + m4 + (acc >>> 32);
                                product[4] = low32(acc);
                                acc = product[5] + m5 + (acc >>> 32);
                                product[5] = low32(acc);
                                acc = product[6] + m6 + (acc >>> 32);
                                product[6] = low32(acc);
                                acc = product[7] + m7 + (acc >>> 32);
                                product[7] = low32(acc);
                                acc = product[8] + m8 + (acc >>> 32);
                                product[8] = low32(acc);
                                acc = product[9] + m9 + (acc >>> 32);
                                product[9] = low32(acc);
                                acc = product[10] + m10 + (acc >>> 32);
                                product[10] = low32(acc);
                                acc = product[11] + m11 + (acc >>> 32);
                                product[11] = low32(acc);
                                acc = product[12] + m12 + (acc >>> 32);
                                product[12] = low32(acc);
                                acc = product[13] + m13 + (acc >>> 32);
                                product[13] = low32(acc);
                                acc = product[14] + m14 + (acc >>> 32);
                                product[14] = low32(acc);
                                product[15] = low32(product[15] + m15 + (acc >>> 32));
                            }
                        } else {
                            acc = product[0] - m0;
                            product[0] = low32(acc);
                            acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                            product[1] = low32(acc);
                            acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                            product[2] = low32(acc);
                            acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                            product[3] = low32(acc);
                            acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                            product[4] = low32(acc);
                            acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                            product[5] = low32(acc);
                            acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                            product[6] = low32(acc);
                            acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                            product[7] = low32(acc);
                            acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                            product[8] = low32(acc);
                            acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                            product[9] = low32(acc);
                            acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                            product[10] = low32(acc);
                            acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                            product[11] = low32(acc);
                            acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                            product[12] = low32(acc);
                            acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                            product[13] = low32(acc);
                            acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                            product[14] = low32(acc);
                            acc = product[15] - m15 - (long) ((int) (-(acc >> 32)));
                            product[15] = low32(acc);
                            // No borrow from the first subtraction means the extra 2^512 remains,
                            // so the modulus is subtracted a second time.
                            if ((int) (-(acc >> 32)) == 0) {
                                acc = product[0] - m0;
                                product[0] = low32(acc);
                                acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                                product[1] = low32(acc);
                                acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                                product[2] = low32(acc);
                                acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                                product[3] = low32(acc);
                                acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                                product[4] = low32(acc);
                                acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                                product[5] = low32(acc);
                                acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                                product[6] = low32(acc);
                                acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                                product[7] = low32(acc);
                                acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                                product[8] = low32(acc);
                                acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                                product[9] = low32(acc);
                                acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                                product[10] = low32(acc);
                                acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                                product[11] = low32(acc);
                                acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                                product[12] = low32(acc);
                                acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                                product[13] = low32(acc);
                                acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                                product[14] = low32(acc);
                                product[15] = low32(product[15] - m15 - (long) ((int) (-(acc >> 32))));
                            }
                        }
                    }

                    // order is 1, 0 or -1 for product[0..15] greater than, equal to or less than
                    // the modulus. Both sides are non-negative below 2^32, so signed > works as an
                    // unsigned comparison.
                    int order;
                    acc = product[15];
                    if (acc != m15) {
                        order = acc > m15 ? 1 : -1;
                    } else {
                        acc = product[14];
                        if (acc != m14) {
                            order = acc > m14 ? 1 : -1;
                        } else {
                            acc = product[13];
                            if (acc != m13) {
                                order = acc > m13 ? 1 : -1;
                            } else {
                                acc = product[12];
                                if (acc != m12) {
                                    order = acc > m12 ? 1 : -1;
                                } else {
                                    acc = product[11];
                                    if (acc != m11) {
                                        order = acc > m11 ? 1 : -1;
                                    } else {
                                        acc = product[10];
                                        if (acc != m10) {
                                            order = acc > m10 ? 1 : -1;
                                        } else {
                                            acc = product[9];
                                            if (acc != m9) {
                                                order = acc > m9 ? 1 : -1;
                                            } else {
                                                acc = product[8];
                                                if (acc != m8) {
                                                    order = acc > m8 ? 1 : -1;
                                                } else {
                                                    acc = product[7];
                                                    if (acc != m7) {
                                                        order = acc > m7 ? 1 : -1;
                                                    } else {
                                                        acc = product[6];
                                                        if (acc != m6) {
                                                            order = acc > m6 ? 1 : -1;
                                                        } else {
                                                            acc = product[5];
                                                            if (acc != m5) {
                                                                order = acc > m5 ? 1 : -1;
                                                            } else {
                                                                acc = product[4];
                                                                if (acc != m4) {
                                                                    order = acc > m4 ? 1 : -1;
                                                                } else {
                                                                    acc = product[3];
                                                                    if (acc != m3) {
                                                                        order = acc > m3 ? 1 : -1;
                                                                    } else {
                                                                        acc = product[2];
                                                                        if (acc != m2) {
                                                                            order = acc > m2 ? 1 : -1;
                                                                        } else {
                                                                            acc = product[1];
                                                                            if (acc != m1) {
                                                                                order = acc > m1 ? 1 : -1;
                                                                            } else {
                                                                                acc = product[0];
                                                                                order = acc != m0 ? acc > m0 ? 1 : -1 : 0;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // One in-place subtraction. The shared compare after the mode branches may
                    // subtract once more while writing result.
                    if (order >= 0) {
                        acc = product[0] - m0;
                        product[0] = low32(acc);
                        acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                        product[1] = low32(acc);
                        acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                        product[2] = low32(acc);
                        acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                        product[3] = low32(acc);
                        acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                        product[4] = low32(acc);
                        acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                        product[5] = low32(acc);
                        acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                        product[6] = low32(acc);
                        acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                        product[7] = low32(acc);
                        acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                        product[8] = low32(acc);
                        acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                        product[9] = low32(acc);
                        acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                        product[10] = low32(acc);
                        acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                        product[11] = low32(acc);
                        acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                        product[12] = low32(acc);
                        acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                        product[13] = low32(acc);
                        acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                        product[14] = low32(acc);
                        product[15] = low32(product[15] - m15 - (long) ((int) (-(acc >> 32))));
                    }
                }
            } else {
                // mode -1: factor is -modulus[0] read as an unsigned word. The fold keeps the
                // value modulo the modulus only when 2^512 ≡ factor, as for a modulus of the form
                // 2^512 - factor.
                long factor = toUnsignedLong(-modulus[0]);
                acc = product[16] * factor;
                long q0 = low32(acc);
                acc = product[17] * factor + (acc >>> 32);
                long q1 = low32(acc);
                acc = product[18] * factor + (acc >>> 32);
                long q2 = low32(acc);
                acc = product[19] * factor + (acc >>> 32);
                long q3 = low32(acc);
                acc = product[20] * factor + (acc >>> 32);
                long q4 = low32(acc);
                acc = product[21] * factor + (acc >>> 32);
                long q5 = low32(acc);
                acc = product[22] * factor + (acc >>> 32);
                long q6 = low32(acc);
                acc = product[23] * factor + (acc >>> 32);
                long q7 = low32(acc);
                acc = product[24] * factor + (acc >>> 32);
                long q8 = low32(acc);
                acc = product[25] * factor + (acc >>> 32);
                long q9 = low32(acc);
                acc = product[26] * factor + (acc >>> 32);
                long q10 = low32(acc);
                acc = product[27] * factor + (acc >>> 32);
                long q11 = low32(acc);
                acc = product[28] * factor + (acc >>> 32);
                long q12 = low32(acc);
                acc = product[29] * factor + (acc >>> 32);
                long q13 = low32(acc);
                acc = product[30] * factor + (acc >>> 32);
                long q14 = low32(acc);
                acc = product[31] * factor + (acc >>> 32);
                long q15 = low32(acc);
                // q16 is the final carry of the product, a seventeenth word above q15.
                long q16 = low32(acc >>> 32);
                // product[16] is cleared after being read, so only product[0..15] carries the
                // value from here on.
                product[16] = 0L;
                // q0..q15 are added into product[0..15]. The carry out of product[15] is combined
                // with q16 on the fold below.
                acc = product[0] + q0;
                product[0] = low32(acc);
                acc = product[1] + q1 + (acc >>> 32);
                product[1] = low32(acc);
                acc = product[2] + q2 + (acc >>> 32);
                product[2] = low32(acc);
                acc = product[3] + q3 + (acc >>> 32);
                product[3] = low32(acc);
                acc = product[4] + q4 + (acc >>> 32);
                product[4] = low32(acc);
                acc = product[5] + q5 + (acc >>> 32);
                product[5] = low32(acc);
                acc = product[6] + q6 + (acc >>> 32);
                product[6] = low32(acc);
                acc = product[7] + q7 + (acc >>> 32);
                product[7] = low32(acc);
                acc = product[8] + q8 + (acc >>> 32);
                product[8] = low32(acc);
                acc = product[9] + q9 + (acc >>> 32);
                product[9] = low32(acc);
                acc = product[10] + q10 + (acc >>> 32);
                product[10] = low32(acc);
                acc = product[11] + q11 + (acc >>> 32);
                product[11] = low32(acc);
                acc = product[12] + q12 + (acc >>> 32);
                product[12] = low32(acc);
                acc = product[13] + q13 + (acc >>> 32);
                product[13] = low32(acc);
                acc = product[14] + q14 + (acc >>> 32);
                product[14] = low32(acc);
                acc = product[15] + q15 + (acc >>> 32);
                product[15] = low32(acc);
                // The carry out and q16 together are the leftover multiple of 2^512. Multiplied by
                // factor, the low word of that is added into product[0].
                acc = low32(acc >>> 32 != 0L ? q16 + 1L : q16) * factor;
                acc = low32(acc) + product[0];
                product[0] = low32(acc);
                // The carry of product[0] ripples upward. break carryChain skips carryOut = 0, so
                // carryOut stays 1 only when the carry leaves product[15].
                carryChain:
                {
                    if ((acc & 4294967296L) != 0L) {
                        acc = product[1] + 1L;
                        product[1] = low32(acc);
                        if ((acc & 4294967296L) != 0L) {
                            acc = product[2] + 1L;
                            product[2] = low32(acc);
                            if ((acc & 4294967296L) != 0L) {
                                acc = product[3] + 1L;
                                product[3] = low32(acc);
                                if ((acc & 4294967296L) != 0L) {
                                    acc = product[4] + 1L;
                                    product[4] = low32(acc);
                                    if ((acc & 4294967296L) != 0L) {
                                        acc = product[5] + 1L;
                                        product[5] = low32(acc);
                                        if ((acc & 4294967296L) != 0L) {
                                            acc = product[6] + 1L;
                                            product[6] = low32(acc);
                                            if ((acc & 4294967296L) != 0L) {
                                                acc = product[7] + 1L;
                                                product[7] = low32(acc);
                                                if ((acc & 4294967296L) != 0L) {
                                                    acc = product[8] + 1L;
                                                    product[8] = low32(acc);
                                                    if ((acc & 4294967296L) != 0L) {
                                                        acc = product[9] + 1L;
                                                        product[9] = low32(acc);
                                                        if ((acc & 4294967296L) != 0L) {
                                                            acc = product[10] + 1L;
                                                            product[10] = low32(acc);
                                                            if ((acc & 4294967296L) != 0L) {
                                                                acc = product[11] + 1L;
                                                                product[11] = low32(acc);
                                                                if ((acc & 4294967296L) != 0L) {
                                                                    acc = product[12] + 1L;
                                                                    product[12] = low32(acc);
                                                                    if ((acc & 4294967296L) != 0L) {
                                                                        acc = product[13] + 1L;
                                                                        product[13] = low32(acc);
                                                                        if ((acc & 4294967296L) != 0L) {
                                                                            acc = product[14] + 1L;
                                                                            product[14] = low32(acc);
                                                                            if ((acc & 4294967296L) != 0L) {
                                                                                acc = product[15] + 1L;
                                                                                product[15] = low32(acc);
                                                                                if ((acc & 4294967296L) != 0L) {
                                                                                    break carryChain;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    carryOut = 0L;
                }

                // A carry out means the value passed 2^512, so the modulus is subtracted, and
                // subtracted again when the first subtraction does not borrow.
                if (carryOut != 0L) {
                    acc = product[0] - m0;
                    product[0] = low32(acc);
                    acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                    product[1] = low32(acc);
                    acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                    product[2] = low32(acc);
                    acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                    product[3] = low32(acc);
                    acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                    product[4] = low32(acc);
                    acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                    product[5] = low32(acc);
                    acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                    product[6] = low32(acc);
                    acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                    product[7] = low32(acc);
                    acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                    product[8] = low32(acc);
                    acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                    product[9] = low32(acc);
                    acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                    product[10] = low32(acc);
                    acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                    product[11] = low32(acc);
                    acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                    product[12] = low32(acc);
                    acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                    product[13] = low32(acc);
                    acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                    product[14] = low32(acc);
                    acc = product[15] - m15 - (long) ((int) (-(acc >> 32)));
                    product[15] = low32(acc);
                    if (toUnsignedLong((int) (-(acc >> 32))) == 0L) {
                        acc = product[0] - m0;
                        product[0] = low32(acc);
                        acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                        product[1] = low32(acc);
                        acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                        product[2] = low32(acc);
                        acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                        product[3] = low32(acc);
                        acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                        product[4] = low32(acc);
                        acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                        product[5] = low32(acc);
                        acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                        product[6] = low32(acc);
                        acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                        product[7] = low32(acc);
                        acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                        product[8] = low32(acc);
                        acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                        product[9] = low32(acc);
                        acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                        product[10] = low32(acc);
                        acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                        product[11] = low32(acc);
                        acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                        product[12] = low32(acc);
                        acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                        product[13] = low32(acc);
                        acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                        product[14] = low32(acc);
                        product[15] = low32(product[15] - m15 - (long) ((int) (-(acc >> 32))));
                    }
                }
            }

            // Final compare of product[0..15] with the modulus: cmp becomes 1 if greater, 0 if
            // equal, and stays -1 if less.
            acc = product[15];
            if (acc != m15) {
                if (acc > m15) {
                    cmp = 1;
                }
            } else {
                acc = product[14];
                if (acc != m14) {
                    if (acc > m14) {
                        cmp = 1;
                    }
                } else {
                    acc = product[13];
                    if (acc != m13) {
                        if (acc > m13) {
                            cmp = 1;
                        }
                    } else {
                        acc = product[12];
                        if (acc != m12) {
                            if (acc > m12) {
                                cmp = 1;
                            }
                        } else {
                            acc = product[11];
                            if (acc != m11) {
                                if (acc > m11) {
                                    cmp = 1;
                                }
                            } else {
                                acc = product[10];
                                if (acc != m10) {
                                    if (acc > m10) {
                                        cmp = 1;
                                    }
                                } else {
                                    acc = product[9];
                                    if (acc != m9) {
                                        if (acc > m9) {
                                            cmp = 1;
                                        }
                                    } else {
                                        acc = product[8];
                                        if (acc != m8) {
                                            if (acc > m8) {
                                                cmp = 1;
                                            }
                                        } else {
                                            acc = product[7];
                                            if (acc != m7) {
                                                if (acc > m7) {
                                                    cmp = 1;
                                                }
                                            } else {
                                                acc = product[6];
                                                if (acc != m6) {
                                                    if (acc > m6) {
                                                        cmp = 1;
                                                    }
                                                } else {
                                                    acc = product[5];
                                                    if (acc != m5) {
                                                        if (acc > m5) {
                                                            cmp = 1;
                                                        }
                                                    } else {
                                                        acc = product[4];
                                                        if (acc != m4) {
                                                            if (acc > m4) {
                                                                cmp = 1;
                                                            }
                                                        } else {
                                                            acc = product[3];
                                                            if (acc != m3) {
                                                                if (acc > m3) {
                                                                    cmp = 1;
                                                                }
                                                            } else {
                                                                acc = product[2];
                                                                if (acc != m2) {
                                                                    if (acc > m2) {
                                                                        cmp = 1;
                                                                    }
                                                                } else {
                                                                    acc = product[1];
                                                                    // Word 1 equal: word 0 decides. Full equality sets
                                                                    // cmp to 0 so the modulus is still subtracted and
                                                                    // the result comes out as zero.
                                                                    if (acc == m1) {
                                                                        acc = product[0];
                                                                        if (acc != m0) {
                                                                            if (acc > m0) {
                                                                                cmp = 1;
                                                                            }
                                                                        } else {
                                                                            cmp = 0;
                                                                        }
                                                                    } else if (acc > m1) {
                                                                        cmp = 1;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // product ≥ modulus: product - modulus is written into result with a running borrow,
            // so product itself keeps the pre-subtraction words.
            if (cmp >= 0) {
                acc = product[0] - m0;
                result[0] = (int) acc;
                acc = product[1] - m1 - (long) ((int) (-(acc >> 32)));
                result[1] = (int) acc;
                acc = product[2] - m2 - (long) ((int) (-(acc >> 32)));
                result[2] = (int) acc;
                acc = product[3] - m3 - (long) ((int) (-(acc >> 32)));
                result[3] = (int) acc;
                acc = product[4] - m4 - (long) ((int) (-(acc >> 32)));
                result[4] = (int) acc;
                acc = product[5] - m5 - (long) ((int) (-(acc >> 32)));
                result[5] = (int) acc;
                acc = product[6] - m6 - (long) ((int) (-(acc >> 32)));
                result[6] = (int) acc;
                acc = product[7] - m7 - (long) ((int) (-(acc >> 32)));
                result[7] = (int) acc;
                acc = product[8] - m8 - (long) ((int) (-(acc >> 32)));
                result[8] = (int) acc;
                acc = product[9] - m9 - (long) ((int) (-(acc >> 32)));
                result[9] = (int) acc;
                acc = product[10] - m10 - (long) ((int) (-(acc >> 32)));
                result[10] = (int) acc;
                acc = product[11] - m11 - (long) ((int) (-(acc >> 32)));
                result[11] = (int) acc;
                acc = product[12] - m12 - (long) ((int) (-(acc >> 32)));
                result[12] = (int) acc;
                acc = product[13] - m13 - (long) ((int) (-(acc >> 32)));
                result[13] = (int) acc;
                acc = product[14] - m14 - (long) ((int) (-(acc >> 32)));
                result[14] = (int) acc;
                acc = product[15] - m15 - (long) ((int) (-(acc >> 32)));
                result[15] = (int) acc;
            } else {
                // Otherwise the low sixteen words of product are copied as they are.
                for (int i = 0; i < 16; ++i) {
                    result[i] = (int) product[i];
                }
            }

        } else {
            // Either factor is zero, so the result is zero.
            Arrays.fill(result, 0, 16, 0);
        }
    }

    /**
     * Keeps bits 0..31 of a long as a non-negative value, the same as value & 0xFFFFFFFFL.
     * Example: low32(0x100000005L) = 5, and low32(-1L) = 4294967295.
     */
    public static long low32(long value) {
        return value << 32 >>> 32;
    }

    /**
     * Adds b to a in place over nine 64-bit words, carrying between words.
     */
    public static void add(long[] a, long[] b) {
        long c = 0L;
        // Limb 0 has no incoming carry, and no unsigned value exceeds -1L, so tmp is false there.
        // The carry comes only from a[0] + b[0] overflowing, that is a[0] > ~b[0].
        boolean tmp = isLessThan(-1L, a[0]);
        long tmp0 = tmp || isLessThan(~b[0], a[0] + c) ? 1L : 0L;
        a[0] = a[0] + b[0] + c;
        c = tmp0;
        // From limb 1 on, overflow happens when adding the carry (a[i] > ~c) or when adding b[i]
        // to a[i] + c. Both cannot happen at once, so the carry stays 0 or 1.
        tmp = isLessThan(~c, a[1]);
        tmp0 = tmp || isLessThan(~b[1], a[1] + c) ? 1L : 0L;
        a[1] = a[1] + b[1] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[2]);
        tmp0 = tmp || isLessThan(~b[2], a[2] + c) ? 1L : 0L;
        a[2] = a[2] + b[2] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[3]);
        tmp0 = tmp || isLessThan(~b[3], a[3] + c) ? 1L : 0L;
        a[3] = a[3] + b[3] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[4]);
        tmp0 = tmp || isLessThan(~b[4], a[4] + c) ? 1L : 0L;
        a[4] = a[4] + b[4] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[5]);
        tmp0 = tmp || isLessThan(~b[5], a[5] + c) ? 1L : 0L;
        a[5] = a[5] + b[5] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[6]);
        tmp0 = tmp || isLessThan(~b[6], a[6] + c) ? 1L : 0L;
        a[6] = a[6] + b[6] + c;
        c = tmp0;
        tmp = isLessThan(~c, a[7]);
        tmp0 = tmp || isLessThan(~b[7], a[7] + c) ? 1L : 0L;
        a[7] = a[7] + b[7] + c;
        c = tmp0;
        // Limb 8 takes the carry without overflow detection and acts as the signed top limb, so
        // adding value to a negative coefficient moves it toward zero.
        a[8] = a[8] + b[8] + c;
    }

    /**
     * Sets a to b + b reduced once by r through addMod. Example r = 7, b = 5: 10 - 7 = 3.
     */
    public static void multiply(int[] a, int[] b, int[] r) {
        addMod(a, b, b, r);
    }

    /**
     * Schoolbook product of two vLen-word unsigned numbers into x.
     */
    public static void multiplyWords(int[] x, int[] w, int[] v, int vLen) {
        // ui, i and j are longs cast to int for indexing. vLen words of w and v are read and
        // 2·vLen words of x are written, so x needs at least 2·vLen entries.
        long ui;
        long i;
        long prod;
        long j;
        long psum = 0L;

        // Row 0 writes x[0..vLen] fresh, so x needs no clearing before the call.
        for (ui = 0; ui < vLen; ++ui) {
            // low32 on an int widens it with sign extension and then clears the upper half, giving
            // its unsigned value.
            prod = low32(w[(int) ui]) * low32(v[0]) + psum;
            x[(int) ui] = (int) prod;
            psum = prod >>> 32;
        }
        x[vLen] = (int) psum;

        // Row i adds w·v[i] into x[i..i+vLen-1]. x[i+vLen] is assigned rather than added to,
        // because every earlier row ends at x[i+vLen-1].
        for (i = 1; i < vLen; ++i) {
            psum = 0L;
            for (j = 0; j < vLen; ++j) {
                prod = low32(w[(int) j])
                        * low32(v[(int) i]);
                // low32(x) + w·v + carry ≤ (2^32 - 1) + (2^32 - 1)^2 + (2^32 - 1) = 2^64 - 1, so t
                // never overflows unsigned and t >>> 32 gives the exact carry.
                long t = low32(x[(int) (i + j)]) + prod + psum;
                x[(int) (i + j)] = (int) t;
                psum = t >>> 32;
            }
            x[(int) (i + vLen)] = (int) psum;
        }
    }

    /**
     * Squares the eight-word n into temp[0..16] and reduces it by the eight-word modulus m into
     * w[0..7]. inverseMode picks the reduction: 1 and -1 fold temp[8..15] back with a one-word
     * factor, 2 runs long division, and any other value only subtracts m once at the end, with the
     * high half ignored. temp needs at least 17 entries.
     */
    public static void multiplyMod(final int[] w, final int[] n, final int[] m, final int inverseMode,
            final long[] temp) {

        // Get signed words of the modulus as unsigned in different variables, m0 is the least significant
        long m0 = toUnsignedLong(m[0]);
        // m's words as unsigned longs, so the comparisons and sums below work on non-negative
        // values.
        long m1 = toUnsignedLong(m[1]);
        long m2 = toUnsignedLong(m[2]);
        long m3 = toUnsignedLong(m[3]);
        long m4 = toUnsignedLong(m[4]);
        long m5 = toUnsignedLong(m[5]);
        long m6 = toUnsignedLong(m[6]);
        long m7 = toUnsignedLong(m[7]);

        int n_length;

        // Calculate n length
        for (n_length = 8 - 1; n_length >= 0; n_length--) {
            // The loop stops at the highest nonzero word, so n_length becomes that index plus one,
            // or 0 for a zero n.
            if (n[n_length] != 0) {
                break;
            }
        }
        n_length = n_length + 1;

        // Processing the case of n = 0
        if (n_length == 0) {
            // A zero n squares to zero; only w[0..7] is cleared and temp is untouched.
            Arrays.fill(w, 0, 8, 0);
            return;
        }

        long uv;
        long low;
        long rp;
        int i;
        int j;

        // Put all temp's elements = 0 for correct processing of the algorithm
        Arrays.fill(temp, 0, 2 * 8 + 1, 0);

        // Cross products n[j]·n[i] for j < i form the same triangle as in the sixteen-word
        // squaring. Row i ends with its carry assigned to temp[2i], which no earlier row has
        // reached.
        for (i = 0; i < n_length; i++) {
            // i-th word of n
            long n_i = toUnsignedLong(n[i]);
            long carry1 = 0;

            // Table of cross-multiplication of words
            for (j = 0; j < i; j++) {
                // j-th word of n
                long n_j = toUnsignedLong(n[j]);

                // n_j·n_i + temp + carry fits in 64 unsigned bits, since (2^32 - 1)^2 + 2(2^32 -
                // 1) = 2^64 - 1. The unsigned shift then gives the exact carry.
                uv = n_j * n_i;
                uv = uv + temp[i + j] + carry1;
                low = low32(uv);
                temp[i + j] = low;
                uv = uv >>> 32;
                carry1 = uv;
            }
            temp[2 * i] = carry1;
        }
        long carry2 = 0;

        // Multiplication by 2
        for (i = 0; i < 2 * n_length + 1; i++) {
            // Doubling covers 2·n_length + 1 words so the bit that leaves the top cross-product
            // word is kept. Each t + t + carry fits in 33 bits.
            long t = temp[i];
            uv = t + t + carry2;
            low = low32(uv);
            temp[i] = low;
            uv = uv >>> 32;
            carry2 = uv;
        }

        long carry3 = 0;
        // Addition with squares
        for (i = 0; i < n_length; i++) {
            // Squares land on even positions. Example n = {3}: there are no cross products, 3·3 =
            // 9 goes to temp[0], and temp[1] stays 0.
            long t = toUnsignedLong(n[i]);
            uv = t * t + temp[2 * i] + carry3;
            low = low32(uv);
            temp[2 * i] = low;
            uv = temp[2 * i + 1] + (uv >>> 32);
            low = low32(uv);
            temp[2 * i + 1] = low;
            carry3 = uv >>> 32;
        }
        low = low32(carry3);
        // The last carry fills temp[2·n_length].
        temp[2 * n_length] = low;

        switch (inverseMode) {

        // inverseMode 1: with rp = 2·m0, the fold keeps the value modulo m only when 2^256 ≡ -rp
        // (mod m). Example: m = 2^255 + 19 has m0 = 19, rp = 38, and 2^256 = 2m - 38 ≡ -38.
        case 1: {

            // Load the multiplier 2 * m0
            rp = low32(m0 << 1);

            // rp * temp[8..15]
            uv = temp[8] * rp;
            // mv0..mv7 are the low words of temp[8..15]·rp. uv carries the high half of each
            // product into the next, and WORD_BASE - 1 masks the low 32 bits just as low32 does.
            low = low32(uv);
            long mv0 = low;
            uv = uv >>> 32;

            uv = temp[9] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv1 = low;
            uv = uv >>> 32;

            uv = temp[10] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv2 = low;
            uv = uv >>> 32;

            uv = temp[11] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv3 = low;
            uv = uv >>> 32;

            uv = temp[12] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv4 = low;
            uv = uv >>> 32;

            uv = temp[13] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv5 = low;
            uv = uv >>> 32;

            uv = temp[14] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv6 = low;
            uv = uv >>> 32;

            uv = temp[15] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv7 = low;
            uv = uv >>> 32;

            // The top word of that product, multiplied by rp, is added into temp[0]. Under 2^256 ≡
            // -rp, subtracting top·2^256 equals adding top·rp.
            uv = (uv & WORD_BASE - 1) * rp;
            uv = low32(uv) + temp[0];
            temp[0] = low32(uv);

            // Propagate the carry through temp[1..7]; carry stays set only if it leaves temp[7]
            long carry;
            // carry is bit 32 of the sum in temp[0]. It is 1 only if adding the fold word wrapped
            // that word.
            carry = uv >>> 32;

            // The ripple ends at the first word that does not wrap, or after temp[7].
            for (i = 1; carry != 0 && i <= 7; i++) {
                uv = temp[i] + 1;
                temp[i] = low32(uv);
                carry = uv >>> 32;
            }

            long f0;
            // mv0..mv7 are subtracted with borrow; (int) -(f0 >> 32) is the borrow, 1 or 0.
            f0 = temp[0] - mv0;
            temp[0] = low32(f0);
            f0 = temp[1] - mv1 - (int) -(f0 >> 32);
            temp[1] = low32(f0);
            f0 = temp[2] - mv2 - (int) -(f0 >> 32);
            temp[2] = low32(f0);
            f0 = temp[3] - mv3 - (int) -(f0 >> 32);
            temp[3] = low32(f0);
            f0 = temp[4] - mv4 - (int) -(f0 >> 32);
            temp[4] = low32(f0);
            f0 = temp[5] - mv5 - (int) -(f0 >> 32);
            temp[5] = low32(f0);
            f0 = temp[6] - mv6 - (int) -(f0 >> 32);
            temp[6] = low32(f0);
            f0 = temp[7] - mv7 - (int) -(f0 >> 32);
            temp[7] = low32(f0);

            // Carry and borrow differ: correct the result by the modulus, up to twice
            if (carry != (int) -(f0 >> 32)) {
                // Borrow without carry means the value fell below zero, so m is added, twice when
                // the first addition does not carry out of temp[7].
                if (carry == 0) {
                    f0 = temp[0] + m0;
                    temp[0] = low32(f0);
                    f0 = temp[1] + m1 + (f0 >>> 32);
                    temp[1] = low32(f0);
                    f0 = temp[2] + m2 + (f0 >>> 32);
                    temp[2] = low32(f0);
                    f0 = temp[3] + m3 + (f0 >>> 32);
                    temp[3] = low32(f0);
                    f0 = temp[4] + m4 + (f0 >>> 32);
                    temp[4] = low32(f0);
                    f0 = temp[5] + m5 + (f0 >>> 32);
                    temp[5] = low32(f0);
                    f0 = temp[6] + m6 + (f0 >>> 32);
                    temp[6] = low32(f0);
                    f0 = temp[7] + m7 + (f0 >>> 32);
                    temp[7] = low32(f0);
                    if (f0 >>> 32 == 0) {
                        f0 = temp[0] + m0;
                        temp[0] = low32(f0);
                        f0 = temp[1] + m1 + (f0 >>> 32);
                        temp[1] = low32(f0);
                        f0 = temp[2] + m2 + (f0 >>> 32);
                        temp[2] = low32(f0);
                        f0 = temp[3] + m3 + (f0 >>> 32);
                        temp[3] = low32(f0);
                        f0 = temp[4] + m4 + (f0 >>> 32);
                        temp[4] = low32(f0);
                        f0 = temp[5] + m5 + (f0 >>> 32);
                        temp[5] = low32(f0);
                        f0 = temp[6] + m6 + (f0 >>> 32);
                        temp[6] = low32(f0);
                        temp[7] = low32(temp[7] + m7 + (f0 >>> 32));
                    }
                } else {
                    // Carry without borrow means the value passed 2^256, so m is subtracted, twice
                    // when the first subtraction does not borrow.
                    f0 = temp[0] - m0;
                    temp[0] = low32(f0);
                    f0 = temp[1] - m1 - (int) -(f0 >> 32);
                    temp[1] = low32(f0);
                    f0 = temp[2] - m2 - (int) -(f0 >> 32);
                    temp[2] = low32(f0);
                    f0 = temp[3] - m3 - (int) -(f0 >> 32);
                    temp[3] = low32(f0);
                    f0 = temp[4] - m4 - (int) -(f0 >> 32);
                    temp[4] = low32(f0);
                    f0 = temp[5] - m5 - (int) -(f0 >> 32);
                    temp[5] = low32(f0);
                    f0 = temp[6] - m6 - (int) -(f0 >> 32);
                    temp[6] = low32(f0);
                    f0 = temp[7] - m7 - (int) -(f0 >> 32);
                    temp[7] = low32(f0);
                    if ((int) -(f0 >> 32) == 0) {
                        f0 = temp[0] - m0;
                        temp[0] = low32(f0);
                        f0 = temp[1] - m1 - (int) -(f0 >> 32);
                        temp[1] = low32(f0);
                        f0 = temp[2] - m2 - (int) -(f0 >> 32);
                        temp[2] = low32(f0);
                        f0 = temp[3] - m3 - (int) -(f0 >> 32);
                        temp[3] = low32(f0);
                        f0 = temp[4] - m4 - (int) -(f0 >> 32);
                        temp[4] = low32(f0);
                        f0 = temp[5] - m5 - (int) -(f0 >> 32);
                        temp[5] = low32(f0);
                        f0 = temp[6] - m6 - (int) -(f0 >> 32);
                        temp[6] = low32(f0);
                        temp[7] = low32(temp[7] - m7 - (int) -(f0 >> 32));
                    }
                }
            }

            // temp[0..7] compared with the modulus
            int cmp;
            // temp[0..7] are non-negative longs below 2^32, so signed comparison orders them as
            // unsigned words. Equality gives 0 and still leads to a subtraction.
            if (temp[7] != m7) {
                cmp = temp[7] > m7 ? 1 : -1;
            } else if (temp[6] != m6) {
                cmp = temp[6] > m6 ? 1 : -1;
            } else if (temp[5] != m5) {
                cmp = temp[5] > m5 ? 1 : -1;
            } else if (temp[4] != m4) {
                cmp = temp[4] > m4 ? 1 : -1;
            } else if (temp[3] != m3) {
                cmp = temp[3] > m3 ? 1 : -1;
            } else if (temp[2] != m2) {
                cmp = temp[2] > m2 ? 1 : -1;
            } else if (temp[1] != m1) {
                cmp = temp[1] > m1 ? 1 : -1;
            } else if (temp[0] != m0) {
                cmp = temp[0] > m0 ? 1 : -1;
            } else {
                cmp = 0;
            }

            // One in-place subtraction. The shared tail after the switch may subtract m once more
            // while writing w.
            if (cmp >= 0) {
                f0 = temp[0] - m0;
                temp[0] = low32(f0);
                f0 = temp[1] - m1 - (int) -(f0 >> 32);
                temp[1] = low32(f0);
                f0 = temp[2] - m2 - (int) -(f0 >> 32);
                temp[2] = low32(f0);
                f0 = temp[3] - m3 - (int) -(f0 >> 32);
                temp[3] = low32(f0);
                f0 = temp[4] - m4 - (int) -(f0 >> 32);
                temp[4] = low32(f0);
                f0 = temp[5] - m5 - (int) -(f0 >> 32);
                temp[5] = low32(f0);
                f0 = temp[6] - m6 - (int) -(f0 >> 32);
                temp[6] = low32(f0);
                temp[7] = low32(temp[7] - m7 - (int) -(f0 >> 32));
            }
            break;
        }

        // inverseMode -1: rp = -m[0] read as an unsigned word. The fold keeps the value modulo m
        // only when 2^256 ≡ rp (mod m). Example: m = 2^256 - 189 has m[0] = -189, so rp = 189.
        case -1: {

            // Load the multiplier -m0
            rp = toUnsignedLong(-m[0]);

            // rp * temp[8..15]
            uv = temp[8] * rp;
            // mv0..mv7 are the low words of temp[8..15]·rp, chained through the high half of uv.
            low = low32(uv);
            long mv0 = low;
            uv = uv >>> 32;

            uv = temp[9] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv1 = low;
            uv = uv >>> 32;

            uv = temp[10] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv2 = low;
            uv = uv >>> 32;

            uv = temp[11] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv3 = low;
            uv = uv >>> 32;

            uv = temp[12] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv4 = low;
            uv = uv >>> 32;

            uv = temp[13] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv5 = low;
            uv = uv >>> 32;

            uv = temp[14] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv6 = low;
            uv = uv >>> 32;

            uv = temp[15] * rp + uv;
            low = (uv & WORD_BASE - 1);
            long mv7 = low;
            uv = uv >>> 32;

            // uv now holds the ninth word of temp[8..15]·rp, the part that is still a multiple of
            // 2^256.
            uv = (uv & WORD_BASE - 1);

            // temp[8] is cleared after use, so only temp[0..7] holds the value from here on.
            temp[8] = 0;
            long f0;
            // mv0..mv7 are added into temp[0..7]. A carry out of temp[7] is counted together with
            // uv on the next fold.
            f0 = temp[0] + mv0;
            temp[0] = low32(f0);
            f0 = temp[1] + mv1 + (f0 >>> 32);
            temp[1] = low32(f0);
            f0 = temp[2] + mv2 + (f0 >>> 32);
            temp[2] = low32(f0);
            f0 = temp[3] + mv3 + (f0 >>> 32);
            temp[3] = low32(f0);
            f0 = temp[4] + mv4 + (f0 >>> 32);
            temp[4] = low32(f0);
            f0 = temp[5] + mv5 + (f0 >>> 32);
            temp[5] = low32(f0);
            f0 = temp[6] + mv6 + (f0 >>> 32);
            temp[6] = low32(f0);
            f0 = temp[7] + mv7 + (f0 >>> 32);
            temp[7] = low32(f0);

            // A carry out of temp[7] adds one more unit of 2^256, so the leftover multiple becomes
            // uv + 1. Times rp, its low word goes into temp[0].
            long mUV = (f0 >>> 32 != 0) ? uv + 1 : uv;
            mUV = low32(mUV) * rp;
            uv = low32(mUV) + temp[0];
            temp[0] = low32(uv);

            // Propagate the carry through temp[1..7]; carry stays set only if it leaves temp[7]
            long carry = uv >>> 32;

            // The carry ripples through temp[1..7] and stays 1 only if it leaves temp[7].
            for (i = 1; carry != 0 && i <= 7; i++) {
                uv = temp[i] + 1;
                temp[i] = low32(uv);
                carry = uv >>> 32;
            }

            // A carry out of temp[7] means the value passed 2^256, so m is subtracted.
            if (carry != 0) {
                f0 = temp[0] - m0;
                temp[0] = low32(f0);
                f0 = temp[1] - m1 - (int) -(f0 >> 32);
                temp[1] = low32(f0);
                f0 = temp[2] - m2 - (int) -(f0 >> 32);
                temp[2] = low32(f0);
                f0 = temp[3] - m3 - (int) -(f0 >> 32);
                temp[3] = low32(f0);
                f0 = temp[4] - m4 - (int) -(f0 >> 32);
                temp[4] = low32(f0);
                f0 = temp[5] - m5 - (int) -(f0 >> 32);
                temp[5] = low32(f0);
                f0 = temp[6] - m6 - (int) -(f0 >> 32);
                temp[6] = low32(f0);
                f0 = temp[7] - m7 - (int) -(f0 >> 32);
                temp[7] = low32(f0);

                // No borrow: subtract the modulus once more
                if (toUnsignedLong((int) -(f0 >> 32)) == 0) {
                    // No borrow means the first subtraction left the extra 2^256 in place, so m is
                    // subtracted again.
                    f0 = temp[0] - m0;
                    temp[0] = low32(f0);
                    f0 = temp[1] - m1 - (int) -(f0 >> 32);
                    temp[1] = low32(f0);
                    f0 = temp[2] - m2 - (int) -(f0 >> 32);
                    temp[2] = low32(f0);
                    f0 = temp[3] - m3 - (int) -(f0 >> 32);
                    temp[3] = low32(f0);
                    f0 = temp[4] - m4 - (int) -(f0 >> 32);
                    temp[4] = low32(f0);
                    f0 = temp[5] - m5 - (int) -(f0 >> 32);
                    temp[5] = low32(f0);
                    f0 = temp[6] - m6 - (int) -(f0 >> 32);
                    temp[6] = low32(f0);
                    temp[7] = low32(temp[7] - m7 - (int) -(f0 >> 32));
                }
            }
            break;
        }

        // inverseMode 2: the exact remainder by long division. m7 must be nonzero, otherwise
        // ArithmeticException is thrown.
        case 2: {

            if (m7 == 0L) {
                throw new ArithmeticException("Wrong usage of method");
            }

            // temp compared with the modulus
            int cmp;
            // Any nonzero word above temp[7] makes temp larger than m. Otherwise words 7 down to 0
            // decide, as unsigned values stored in non-negative longs.
            if (temp[15] != 0L || temp[14] != 0L || temp[13] != 0L || temp[12] != 0L || temp[11] != 0L
                    || temp[10] != 0L || temp[9] != 0L || temp[8] != 0L) {
                cmp = 1;
            } else if (temp[7] != m7) {
                cmp = temp[7] > m7 ? 1 : -1;
            } else if (temp[6] != m6) {
                cmp = temp[6] > m6 ? 1 : -1;
            } else if (temp[5] != m5) {
                cmp = temp[5] > m5 ? 1 : -1;
            } else if (temp[4] != m4) {
                cmp = temp[4] > m4 ? 1 : -1;
            } else if (temp[3] != m3) {
                cmp = temp[3] > m3 ? 1 : -1;
            } else if (temp[2] != m2) {
                cmp = temp[2] > m2 ? 1 : -1;
            } else if (temp[1] != m1) {
                cmp = temp[1] > m1 ? 1 : -1;
            } else if (temp[0] != m0) {
                cmp = temp[0] > m0 ? 1 : -1;
            } else {
                cmp = 0;
            }

            // temp < m is already reduced, so temp[0..7] is copied to w.
            if (cmp < 0) {
                for (i = 0; i < 8; i++) {
                    w[i] = (int) temp[i];
                }
                return;
            }
            // temp == m gives remainder zero.
            if (cmp == 0) {
                Arrays.fill(w, 0, 8, 0);
                return;
            }

            // Calculate temp length
            int top;
            // top becomes the index of the highest nonzero word plus one, and is at least 8.
            for (top = 2 * 8; top > 8; top--) {
                if (temp[top - 1] != 0L) {
                    break;
                }
            }

            // The long division needs the top bit of the modulus set
            if ((m7 & ~0x7fffffffL) == 0L) {
                throw new ArithmeticException("Wrong usage of method");
            }
            // An extra zero word above the dividend lets the first window temp[top-8..top] be
            // handled like every later one, with a leading zero digit. This write needs temp to
            // have top + 1 entries, at most 17.
            temp[top] = 0L;
            // divHigh and divNext are m's two top words, used to estimate each quotient word.
            int divHigh = (int) m7;
            long divHighU = toUnsignedLong(divHigh);
            int divNext = (int) m6;

            // Pass k finds one quotient word qhat and removes qhat·m·2^(32k) from temp, leaving
            // temp[k+8] zero. k runs from top - 8 down to 0, so the remainder ends in temp[0..7].
            for (int k = top - 8; k >= 0; k--) {
                int hiIdx = k + 8;
                int hi = (int) temp[hiIdx];
                // Adding Integer.MIN_VALUE flips the sign bit and turns unsigned order into signed
                // order. hiBiased is the top window word prepared for that kind of comparison.
                int hiBiased = Integer.MIN_VALUE + hi;
                int midIdx = k + 7;
                int mid = (int) temp[midIdx];
                int rem;
                int remOverflow;
                int qhat;

                // Estimate the quotient word from the two top words
                if (hi == divHigh) {
                    // Top word equals divHigh: the quotient word is taken as 0xFFFFFFFF (qhat =
                    // -1), and the remainder estimate is hi + mid, since hi·2^32 + mid - (2^32 -
                    // 1)·hi = hi + mid. remOverflow is 1 when that sum wrapped past 32 bits, and
                    // the refinement below is then skipped.
                    rem = hi + mid;
                    remOverflow = Integer.MIN_VALUE + rem < hiBiased ? 1 : 0;
                    qhat = -1;
                } else {
                    // The two-word numerator hi:mid, divided by divHigh.
                    long num = (long) hi << 32 | toUnsignedLong(mid);
                    long r;
                    // A non-negative numerator means plain signed long division is exact.
                    if (num >= 0L) {
                        qhat = (int) (num / divHighU);
                        r = num - qhat * divHighU;
                        rem = (int) r;
                        remOverflow = 0;
                    } else {
                        // A numerator of 2^63 or more cannot use signed division directly. Halving
                        // numerator and divisor gives a quotient near the true one, and the two
                        // loops shift it by whole divisors until 0 ≤ r < divisor.
                        long divisor = toUnsignedLong(divHigh);
                        if (divisor == 1L) {
                            qhat = (int) num;
                            remOverflow = 0;
                            rem = 0;
                        } else {
                            long quotient = (num >>> 1) / (divisor >>> 1);
                            r = num - quotient * divisor;
                            while (r < 0L) {
                                r += divisor;
                                quotient -= 1L;
                            }
                            while (r >= divisor) {
                                r -= divisor;
                                quotient += 1L;
                            }
                            qhat = (int) quotient;
                            rem = (int) r;
                            remOverflow = 0;
                        }
                    }
                }

                // qhat zero: nothing is subtracted for this window.
                if (qhat != 0) {
                    // Correct the estimate with the next word of the modulus
                    if (remOverflow == 0) {
                        // Tests qhat·divNext > rem:temp[k+6] as unsigned values through the
                        // Long.MIN_VALUE bias; if it holds, qhat is too big. After the decrement
                        // rem grows by divHigh, and the test repeats only while rem still fits in
                        // 32 bits.
                        long low2 = temp[k + 6];
                        long est = toUnsignedLong(rem) << 32 | low2;
                        long nextU = toUnsignedLong(divNext);
                        if (toUnsignedLong(qhat) * nextU + Long.MIN_VALUE > est + Long.MIN_VALUE) {
                            qhat--;
                            int rem2 = (int) (toUnsignedLong(rem) + divHighU);
                            // toUnsignedLong(rem2) ≥ divHighU means rem + divHigh did not wrap, so
                            // a second correction can still be needed.
                            if (toUnsignedLong(rem2) >= divHighU) {
                                long nextU2 = toUnsignedLong(divNext);
                                if (toUnsignedLong(qhat) * nextU2 + Long.MIN_VALUE
                                        > (toUnsignedLong(rem2) << 32 | low2) + Long.MIN_VALUE) {
                                    qhat--;
                                }
                            }
                        }
                    }

                    // temp[k..k+8] -= qhat * m
                    temp[hiIdx] = 0L;
                    // temp[hiIdx] is set to zero up front, the value it holds once qhat is right.
                    // The final carry of the subtraction is compared with hiBiased instead of
                    // being stored.
                    long qWord = toUnsignedLong(qhat);
                    long product = m0 * qWord;
                    // Each step subtracts the low word of the running product. A borrow is
                    // detected as low32(difference) > ~low(product), which holds exactly when the
                    // word wrapped, and it is added to the high part carried to the next word.
                    long difference = temp[k] - product;
                    temp[k] = low32(difference);
                    // Example: word 5 minus product low word 7 gives 0xFFFFFFFE, which exceeds ~7
                    // = 0xFFFFFFF8, so one borrow moves up with the product's high half.
                    product = m1 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 1] - product;
                    temp[k + 1] = low32(difference);
                    product = m2 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 2] - product;
                    temp[k + 2] = low32(difference);
                    product = m3 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 3] - product;
                    temp[k + 3] = low32(difference);
                    product = m4 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 4] - product;
                    temp[k + 4] = low32(difference);
                    product = m5 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 5] - product;
                    temp[k + 5] = low32(difference);
                    product = m6 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[k + 6] - product;
                    temp[k + 6] = low32(difference);
                    product = m7 * qWord + ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0));
                    difference = temp[midIdx] - product;
                    temp[midIdx] = low32(difference);

                    // Estimate was one too large: add the modulus back
                    if ((int) ((product >>> 32) + (low32(difference) > toUnsignedLong(~(int) product) ? 1 : 0))
                            + Integer.MIN_VALUE > hiBiased) {
                        // When the final carry exceeds the top window word, qhat was too large.
                        // Adding m back restores the window, and the carry out of temp[k+7] goes
                        // into the cleared temp[hiIdx].
                        long sum = m0 + temp[k];
                        temp[k] = low32(sum);
                        sum = temp[k + 1] + m1 + (sum >>> 32);
                        temp[k + 1] = low32(sum);
                        sum = temp[k + 2] + m2 + (sum >>> 32);
                        temp[k + 2] = low32(sum);
                        sum = m3 + temp[k + 3] + (sum >>> 32);
                        temp[k + 3] = low32(sum);
                        sum = m4 + temp[k + 4] + (sum >>> 32);
                        temp[k + 4] = low32(sum);
                        sum = m5 + temp[k + 5] + (sum >>> 32);
                        temp[k + 5] = low32(sum);
                        sum = m6 + temp[k + 6] + (sum >>> 32);
                        temp[k + 6] = low32(sum);
                        sum = m7 + temp[midIdx] + (sum >>> 32);
                        temp[midIdx] = low32(sum);
                        temp[hiIdx] = low32(temp[hiIdx] + (sum >>> 32));
                    }
                }
            }

            // The remainder sits in temp[0..7] and is copied out, skipping the shared tail.
            for (i = 0; i < 8; i++) {
                w[i] = (int) temp[i];
            }
            return;
        }
        }

        // temp[0..7] compared with the modulus
        int cmp;
        // Shared tail for inverseMode 1, -1 and any other value: one conditional subtraction of m
        // from temp[0..7].
        if (temp[7] != m7) {
            cmp = temp[7] > m7 ? 1 : -1;
        } else if (temp[6] != m6) {
            cmp = temp[6] > m6 ? 1 : -1;
        } else if (temp[5] != m5) {
            cmp = temp[5] > m5 ? 1 : -1;
        } else if (temp[4] != m4) {
            cmp = temp[4] > m4 ? 1 : -1;
        } else if (temp[3] != m3) {
            cmp = temp[3] > m3 ? 1 : -1;
        } else if (temp[2] != m2) {
            cmp = temp[2] > m2 ? 1 : -1;
        } else if (temp[1] != m1) {
            cmp = temp[1] > m1 ? 1 : -1;
        } else if (temp[0] != m0) {
            cmp = temp[0] > m0 ? 1 : -1;
        } else {
            cmp = 0;
        }

        // Get result
        if (cmp >= 0) {
            // w receives temp - m with a running borrow, and temp keeps its words.
            long f0;
            f0 = temp[0] - m0;
            w[0] = (int) f0;
            f0 = temp[1] - m1 - (int) -(f0 >> 32);
            w[1] = (int) f0;
            f0 = temp[2] - m2 - (int) -(f0 >> 32);
            w[2] = (int) f0;
            f0 = temp[3] - m3 - (int) -(f0 >> 32);
            w[3] = (int) f0;
            f0 = temp[4] - m4 - (int) -(f0 >> 32);
            w[4] = (int) f0;
            f0 = temp[5] - m5 - (int) -(f0 >> 32);
            w[5] = (int) f0;
            f0 = temp[6] - m6 - (int) -(f0 >> 32);
            w[6] = (int) f0;
            w[7] = (int) (temp[7] - m7 - (int) -(f0 >> 32));
        } else {
            for (i = 0; i < 8; i++) {
                w[i] = (int) temp[i];
            }
        }
    }

    /**
     * Sets w to n + m, then subtracts p once when the sum carried out of the top word or is at
     * least p. The sum loop runs over n.length words and the subtraction over w.length, so m and p
     * need at least those lengths, and compare reads 8 or 16 words. One subtraction fully reduces
     * the result when n + m < 2p, for example when both inputs are below p.
     */
    public static void addMod(final int[] w, final int[] n, final int[] m, final int[] p) {
        long add0;
        long add1 = 0;

        // n + m
        for (int i = 0; i < n.length; i++) {
            // add0 and mv are the unsigned values of word i of each addend.
            add0 = toUnsignedLong(n[i]);
            long mv = toUnsignedLong(m[i]);
            // add1 >>> 32 is the carry from the previous word. The new sum of two words and a
            // carry fits in 33 bits.
            add1 = (add1 >>> 32) + (add0 + mv);
            // The int cast stores the low 32 bits. w may be the same array as n or m, because each
            // index is read before it is written.
            w[i] = (int) add1;
        }

        // n + m >= p ? n + m - p : n + m
        if ((int) (add1 >>> 32) != 0 || (compare(w, p) >= 0)) {
            // Reached on a carry out of the top word, when the sum is at least 2^(32·len) > p even
            // though compare sees only the stored words, or when w ≥ p. On the carry path the
            // final borrow of the subtraction cancels the dropped carry.
            add0 = 0;
            for (int i = 0; i < w.length; i++) {
                add1 = toUnsignedLong(w[i]);
                long gv = toUnsignedLong(p[i]);
                // -(add0 >> 32) is 1 when the previous word's difference was negative, the borrow
                // into this word, and 0 otherwise.
                add1 = add1 - gv - -(add0 >> 32);
                add0 = add1;
                w[i] = (int) add0;
            }
        }
    }

    // Modular arithmetic on 256-bit values held as eight little-endian 32-bit words.
    /**
     * Computes y3 = y * x mod k. The full product is built in the work buffer t (17 words) and then
     * reduced as selected by n: -1 and 1 fold the high half back in for special moduli, 2 divides by k;
     * any other value only subtracts k once.
     */
    public static void montgomeryMultiply(final int[] y3, final int[] y, final int[] x, final int[] k,
                                          final int n, long[] t) {
        // k's eight words as unsigned longs; k is the modulus for every reduction below.
        long k0L = toUnsignedLong(k[0]);
        long k1L = toUnsignedLong(k[1]);
        long k2L = toUnsignedLong(k[2]);
        long k3L = toUnsignedLong(k[3]);
        long k4L = toUnsignedLong(k[4]);
        long k5L = toUnsignedLong(k[5]);
        long k6L = toUnsignedLong(k[6]);
        long k7L = toUnsignedLong(k[7]);

        // Number of significant words in y and x
        int l = 7;
        // l and r become the significant word counts of y and x: the highest nonzero index plus
        // one.
        while ((l >= 0) && (y[l] == 0)) {
            l--;
        }

        int r = 7;
        while ((r >= 0) && (x[r] == 0)) {
            r--;
        }

        l++;
        r++;

        // A zero factor gives zero, so y3[0..7] is cleared and t is not touched.
        if (l == 0 || r == 0) {
            Arrays.fill(y3, 0, 8, 0);
            return;
        }

        long c, nc;
        int i, j;

        // Schoolbook multiplication t = y * x
        c = 0;
        // Row 0, y·x[0], is written fresh into t[0..l].
        for (i = 0; i < l; i++) {
            long y0L = toUnsignedLong(y[i]);
            nc = toUnsignedLong(x[0]) * y0L + c;
            c = nc >>> 32;
            t[i] = low32(nc);
        }
        t[l] = c;
        // Row i adds y·x[i] into t[i..i+l-1]. The row's carry is assigned to t[i+l], beyond the
        // reach of every earlier row.
        for (i = 1; i < r; i++) {
            c = 0;
            for (j = 0; j < l; j++) {
                long yjL = toUnsignedLong(y[j]);
                long prod = toUnsignedLong(x[i]) * yjL;
                int pos = i + j;
                // low32(t) + x·y + c ≤ 2^64 - 1, so nc never overflows unsigned and nc >>> 32 is
                // the exact carry.
                nc = low32(t[pos]) + prod + c;
                c = nc >>> 32;
                t[pos] = low32(nc);
            }
            t[i + l] = c;
        }

        // t[l+r..16] is cleared so the reductions see zeros above the product; t needs 17 entries.
        Arrays.fill(t, l + r, 17, 0);

        // n picks the reduction. Cases -1 and 1 fold and then fall through to the shared tail,
        // case 2 divides and returns, and any other n goes straight to the tail.
        switch (n) {
            // n = -1: factor = -k[0]. The fold keeps the value modulo k only when 2^256 ≡ factor
            // (mod k). Example: k = 2^256 - 3 has k[0] = -3, so factor = 3 and 2^256 ≡ 3 modulo k.
            case -1: {
                // Fold the high half back in, multiplied by -k[0]
                long factor = toUnsignedLong(-k[0]);
                // w0..w7 are the low words of t[8..15]·factor, and w8 is the final carry.
                long prod = t[8] * factor;
                long w0 = low32(prod);
                prod = t[9] * factor + (prod >>> 32);
                long w1 = low32(prod);
                prod = t[10] * factor + (prod >>> 32);
                long w2 = low32(prod);
                prod = t[11] * factor + (prod >>> 32);
                long w3 = low32(prod);
                prod = t[12] * factor + (prod >>> 32);
                long w4 = low32(prod);
                prod = t[13] * factor + (prod >>> 32);
                long w5 = low32(prod);
                prod = t[14] * factor + (prod >>> 32);
                long w6 = low32(prod);
                prod = t[15] * factor + (prod >>> 32);
                long w7 = low32(prod);
                long w8 = low32(prod >>> 32);
                // t[8] is cleared after being read, so t[0..7] holds the value from here on.
                t[8] = 0L;
                // w0..w7 are added into t[0..7]. The carry out of t[7] is counted with w8 below.
                long temp = t[0] + w0;
                t[0] = low32(temp);
                temp = t[1] + w1 + (temp >>> 32);
                t[1] = low32(temp);
                temp = t[2] + w2 + (temp >>> 32);
                t[2] = low32(temp);
                temp = t[3] + w3 + (temp >>> 32);
                t[3] = low32(temp);
                temp = t[4] + w4 + (temp >>> 32);
                t[4] = low32(temp);
                temp = t[5] + w5 + (temp >>> 32);
                t[5] = low32(temp);
                temp = t[6] + w6 + (temp >>> 32);
                t[6] = low32(temp);
                temp = t[7] + w7 + (temp >>> 32);
                t[7] = low32(temp);
                // The leftover multiple of 2^256 is w8 plus that carry. Multiplied by factor, its
                // low word is added into t[0].
                long fold = low32(temp >>> 32 != 0L ? w8 + 1L : w8) * factor;
                temp = low32(fold) + t[0];
                t[0] = low32(temp);
                long carry = 0L;
                // The carry of t[0] ripples upward; carry is set to 1 only if it leaves t[7].
                if ((temp & WORD_BASE) != 0) {
                    temp = t[1] + 1;
                    t[1] = low32(temp);
                    if ((temp & WORD_BASE) != 0) {
                        temp = t[2] + 1;
                        t[2] = low32(temp);
                        if ((temp & WORD_BASE) != 0) {
                            temp = t[3] + 1;
                            t[3] = low32(temp);
                            if ((temp & WORD_BASE) != 0) {
                                temp = t[4] + 1;
                                t[4] = low32(temp);
                                if ((temp & WORD_BASE) != 0) {
                                    temp = t[5] + 1;
                                    t[5] = low32(temp);
                                    if ((temp & WORD_BASE) != 0) {
                                        temp = t[6] + 1;
                                        t[6] = low32(temp);
                                        if ((temp & WORD_BASE) != 0) {
                                            temp = t[7] + 1;
                                            t[7] = low32(temp);
                                            if ((temp & WORD_BASE) != 0) {
                                                carry = 1L;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // A carry out of t[7] means the value passed 2^256, so k is subtracted, and
                // subtracted again when the first subtraction does not borrow.
                if (carry != 0L) {
                    temp = t[0] - k0L;
                    t[0] = low32(temp);
                    temp = t[1] - k1L - (int) -(temp >> 32);
                    t[1] = low32(temp);
                    temp = t[2] - k2L - (int) -(temp >> 32);
                    t[2] = low32(temp);
                    temp = t[3] - k3L - (int) -(temp >> 32);
                    t[3] = low32(temp);
                    temp = t[4] - k4L - (int) -(temp >> 32);
                    t[4] = low32(temp);
                    temp = t[5] - k5L - (int) -(temp >> 32);
                    t[5] = low32(temp);
                    temp = t[6] - k6L - (int) -(temp >> 32);
                    t[6] = low32(temp);
                    temp = t[7] - k7L - (int) -(temp >> 32);
                    t[7] = low32(temp);
                    if (toUnsignedLong((int) -(temp >> 32)) == 0L) {
                        temp = t[0] - k0L;
                        t[0] = low32(temp);
                        temp = t[1] - k1L - (int) -(temp >> 32);
                        t[1] = low32(temp);
                        temp = t[2] - k2L - (int) -(temp >> 32);
                        t[2] = low32(temp);
                        temp = t[3] - k3L - (int) -(temp >> 32);
                        t[3] = low32(temp);
                        temp = t[4] - k4L - (int) -(temp >> 32);
                        t[4] = low32(temp);
                        temp = t[5] - k5L - (int) -(temp >> 32);
                        t[5] = low32(temp);
                        temp = t[6] - k6L - (int) -(temp >> 32);
                        t[6] = low32(temp);
                        t[7] = low32(t[7] - k7L - (int) -(temp >> 32));
                    }
                }
                break;
            }

            // n = 1: factor is 2·k[0] cut to 32 bits. The fold keeps the value modulo k only when
            // 2^256 ≡ -factor (mod k). Example: k = 2^255 + 19 has k[0] = 19, and 2^256 = 2k - 38
            // ≡ -38.
            case 1: {
                // Subtract the high half multiplied by 2 * k[0]
                long factor = low32(k0L << 1);
                // w0..w7 are the low words of t[8..15]·factor, with the high halves carried
                // through prod.
                long prod = t[8] * factor;
                long w0 = low32(prod);
                prod = t[9] * factor + (prod >>> 32);
                long w1 = low32(prod);
                prod = t[10] * factor + (prod >>> 32);
                long w2 = low32(prod);
                prod = t[11] * factor + (prod >>> 32);
                long w3 = low32(prod);
                prod = t[12] * factor + (prod >>> 32);
                long w4 = low32(prod);
                prod = t[13] * factor + (prod >>> 32);
                long w5 = low32(prod);
                prod = t[14] * factor + (prod >>> 32);
                long w6 = low32(prod);
                prod = t[15] * factor + (prod >>> 32);
                long w7 = low32(prod);
                // The top carry word times factor is added to t[0], because under 2^256 ≡ -factor,
                // subtracting top·2^256 equals adding top·factor.
                long fold = low32(prod >>> 32) * factor;
                long temp = low32(fold) + t[0];
                t[0] = low32(temp);
                int carry = 0;
                if ((temp & WORD_BASE) != 0) {
                    temp = t[1] + 1;
                    t[1] = low32(temp);
                    if ((temp & WORD_BASE) != 0) {
                        temp = t[2] + 1;
                        t[2] = low32(temp);
                        if ((temp & WORD_BASE) != 0) {
                            temp = t[3] + 1;
                            t[3] = low32(temp);
                            if ((temp & WORD_BASE) != 0) {
                                temp = t[4] + 1;
                                t[4] = low32(temp);
                                if ((temp & WORD_BASE) != 0) {
                                    temp = t[5] + 1;
                                    t[5] = low32(temp);
                                    if ((temp & WORD_BASE) != 0) {
                                        temp = t[6] + 1;
                                        t[6] = low32(temp);
                                        if ((temp & WORD_BASE) != 0) {
                                            temp = t[7] + 1;
                                            t[7] = low32(temp);
                                            if ((temp & WORD_BASE) != 0) {
                                                carry = 1;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // w0..w7 are subtracted with borrow. A borrow out of t[7] stands for -2^256.
                temp = t[0] - w0;
                t[0] = low32(temp);
                temp = t[1] - w1 - (int) -(temp >> 32);
                t[1] = low32(temp);
                temp = t[2] - w2 - (int) -(temp >> 32);
                t[2] = low32(temp);
                temp = t[3] - w3 - (int) -(temp >> 32);
                t[3] = low32(temp);
                temp = t[4] - w4 - (int) -(temp >> 32);
                t[4] = low32(temp);
                temp = t[5] - w5 - (int) -(temp >> 32);
                t[5] = low32(temp);
                temp = t[6] - w6 - (int) -(temp >> 32);
                t[6] = low32(temp);
                temp = t[7] - w7 - (int) -(temp >> 32);
                t[7] = low32(temp);
                // Carry and borrow differ: correct by adding or subtracting k
                if (carry != (int) -(temp >> 32)) {
                    // Borrow alone: add k, and add it again when the first addition does not carry
                    // out of t[7].
                    if (carry == 0) {
                        temp = t[0] + k0L;
                        t[0] = low32(temp);
                        temp = t[1] + k1L + (temp >>> 32);
                        t[1] = low32(temp);
                        temp = t[2] + k2L + (temp >>> 32);
                        t[2] = low32(temp);
                        temp = t[3] + k3L + (temp >>> 32);
                        t[3] = low32(temp);
                        temp = t[4] + k4L + (temp >>> 32);
                        t[4] = low32(temp);
                        temp = t[5] + k5L + (temp >>> 32);
                        t[5] = low32(temp);
                        temp = t[6] + k6L + (temp >>> 32);
                        t[6] = low32(temp);
                        temp = t[7] + k7L + (temp >>> 32);
                        t[7] = low32(temp);
                        if (temp >>> 32 == 0) {
                            temp = t[0] + k0L;
                            t[0] = low32(temp);
                            temp = t[1] + k1L + (temp >>> 32);
                            t[1] = low32(temp);
                            temp = t[2] + k2L + (temp >>> 32);
                            t[2] = low32(temp);
                            temp = t[3] + k3L + (temp >>> 32);
                            t[3] = low32(temp);
                            temp = t[4] + k4L + (temp >>> 32);
                            t[4] = low32(temp);
                            temp = t[5] + k5L + (temp >>> 32);
                            t[5] = low32(temp);
                            temp = t[6] + k6L + (temp >>> 32);
                            t[6] = low32(temp);
                            t[7] = low32(t[7] + k7L + (temp >>> 32));
                        }
                    } else {
                        // Carry alone: subtract k, and subtract it again when the first
                        // subtraction does not borrow.
                        temp = t[0] - k0L;
                        t[0] = low32(temp);
                        temp = t[1] - k1L - (int) -(temp >> 32);
                        t[1] = low32(temp);
                        temp = t[2] - k2L - (int) -(temp >> 32);
                        t[2] = low32(temp);
                        temp = t[3] - k3L - (int) -(temp >> 32);
                        t[3] = low32(temp);
                        temp = t[4] - k4L - (int) -(temp >> 32);
                        t[4] = low32(temp);
                        temp = t[5] - k5L - (int) -(temp >> 32);
                        t[5] = low32(temp);
                        temp = t[6] - k6L - (int) -(temp >> 32);
                        t[6] = low32(temp);
                        temp = t[7] - k7L - (int) -(temp >> 32);
                        t[7] = low32(temp);
                        if (((int) -(temp >> 32)) == 0) {
                            temp = t[0] - k0L;
                            t[0] = low32(temp);
                            temp = t[1] - k1L - (int) -(temp >> 32);
                            t[1] = low32(temp);
                            temp = t[2] - k2L - (int) -(temp >> 32);
                            t[2] = low32(temp);
                            temp = t[3] - k3L - (int) -(temp >> 32);
                            t[3] = low32(temp);
                            temp = t[4] - k4L - (int) -(temp >> 32);
                            t[4] = low32(temp);
                            temp = t[5] - k5L - (int) -(temp >> 32);
                            t[5] = low32(temp);
                            temp = t[6] - k6L - (int) -(temp >> 32);
                            t[6] = low32(temp);
                            t[7] = low32(t[7] - k7L - (int) -(temp >> 32));
                        }
                    }
                }

                // Check t >= k
                boolean greaterOrEqual;
                // t[0..7] are below 2^32, so !(a <= b) is a plain unsigned greater-than. Equality
                // counts as greater-or-equal, so a value equal to k becomes zero.
                long t7L = t[7];
                if (t7L != k7L) {
                    greaterOrEqual = !(t7L <= k7L);
                } else if (t[6] != k6L) {
                    greaterOrEqual = !(t[6] <= k6L);
                } else if (t[5] != k5L) {
                    greaterOrEqual = !(t[5] <= k5L);
                } else if (t[4] != k4L) {
                    greaterOrEqual = !(t[4] <= k4L);
                } else if (t[3] != k3L) {
                    greaterOrEqual = !(t[3] <= k3L);
                } else if (t[2] != k2L) {
                    greaterOrEqual = !(t[2] <= k2L);
                } else if (t[1] != k1L) {
                    greaterOrEqual = !(t[1] <= k1L);
                } else if (t[0] != k0L) {
                    greaterOrEqual = !(t[0] <= k0L);
                } else {
                    greaterOrEqual = true;
                }

                // One in-place subtraction. The shared tail after the switch may subtract k once
                // more while writing y3.
                if (greaterOrEqual) {
                    temp = t[0] - k0L;
                    t[0] = low32(temp);
                    temp = t[1] - k1L - (int) -(temp >> 32);
                    t[1] = low32(temp);
                    temp = t[2] - k2L - (int) -(temp >> 32);
                    t[2] = low32(temp);
                    temp = t[3] - k3L - (int) -(temp >> 32);
                    t[3] = low32(temp);
                    temp = t[4] - k4L - (int) -(temp >> 32);
                    t[4] = low32(temp);
                    temp = t[5] - k5L - (int) -(temp >> 32);
                    t[5] = low32(temp);
                    temp = t[6] - k6L - (int) -(temp >> 32);
                    t[6] = low32(temp);
                    t[7] = low32(t[7] - k7L - (int) -(temp >> 32));
                }
                break;
            }

            // n = 2: the remainder of the sixteen-word product by k through normalized long
            // division, with no fold.
            case 2: {
                // General reduction by long division
                if (k7L == 0L) {
                    throw new ArithmeticException("Wrong usage of method");
                }
                // t15 is read once and reused by the zero test and by the length search below.
                long t15 = t[15];
                int cmp;
                // All of t[8..15] zero means t is compared with k word by word; any nonzero high
                // word means t > k.
                if (t15 == 0L && t[14] == 0L && t[13] == 0L && t[12] == 0L && t[11] == 0L
                        && t[10] == 0L && t[9] == 0L && t[8] == 0L) {
                    if (t[7] != k7L) {
                        cmp = t[7] > k7L ? 1 : -1;
                    } else if (t[6] != k6L) {
                        cmp = t[6] > k6L ? 1 : -1;
                    } else if (t[5] != k5L) {
                        cmp = t[5] > k5L ? 1 : -1;
                    } else if (t[4] != k4L) {
                        cmp = t[4] > k4L ? 1 : -1;
                    } else if (t[3] != k3L) {
                        cmp = t[3] > k3L ? 1 : -1;
                    } else if (t[2] != k2L) {
                        cmp = t[2] > k2L ? 1 : -1;
                    } else if (t[1] != k1L) {
                        cmp = t[1] > k1L ? 1 : -1;
                    } else if (t[0] != k0L) {
                        cmp = t[0] > k0L ? 1 : -1;
                    } else {
                        cmp = 0;
                    }
                } else {
                    cmp = 1;
                }
                // t < k is already reduced and is copied out.
                if (cmp < 0) {
                    for (i = 0; i < 8; i++) {
                        y3[i] = (int) t[i];
                    }
                    return;
                }
                if (cmp == 0) {
                    Arrays.fill(y3, 0, 8, 0);
                    return;
                }
                // Number of used words in t
                int top;
                // top becomes the highest nonzero index plus one, at least 8 and at most 16.
                if (t15 != 0L) {
                    top = 16;
                } else if (t[14] != 0L) {
                    top = 15;
                } else if (t[13] != 0L) {
                    top = 14;
                } else if (t[12] != 0L) {
                    top = 13;
                } else if (t[11] != 0L) {
                    top = 12;
                } else if (t[10] != 0L) {
                    top = 11;
                } else if (t[9] != 0L) {
                    top = 10;
                } else if (t[8] != 0L) {
                    top = 9;
                } else {
                    top = 8;
                }
                // The top bit of k must be set
                if ((~0x7fffffffL & k7L) == 0L) {
                    throw new ArithmeticException("Wrong usage of method");
                }
                // A zero word above the dividend gives the first window a leading zero digit; t
                // needs top + 1 entries.
                t[top] = 0L;
                int divHi = (int) k7L;
                long divHiL = toUnsignedLong(divHi);
                int divNext = (int) k6L;
                // Pass j fixes the quotient word qhat for window t[j..j+8] and subtracts
                // qhat·k·2^(32j). The remainder ends in t[0..7].
                for (j = top - 8; j >= 0; j--) {
                    int hiPos = j + 8;
                    int hiWord = (int) t[hiPos];
                    int hiBiased = Integer.MIN_VALUE + hiWord;
                    int midPos = j + 7;
                    int midWord = (int) t[midPos];
                    int remOverflow;
                    int rem;
                    int qhat;
                    // Estimate the quotient digit from the two top words
                    if (hiWord == divHi) {
                        // hiWord == divHi: qhat = 0xFFFFFFFF and rem = hiWord + midWord modulo
                        // 2^32. remOverflow marks the wrap, in which case the refinement is
                        // skipped.
                        rem = hiWord + midWord;
                        remOverflow = Integer.MIN_VALUE + rem < hiBiased ? 1 : 0;
                        qhat = -1;
                    } else {
                        long num = (long) hiWord << 32 | toUnsignedLong(midWord);
                        // A non-negative two-word numerator allows exact signed division.
                        if (num >= 0L) {
                            qhat = (int) (num / divHiL);
                            rem = (int) (num - qhat * divHiL);
                        } else {
                            long divisor = toUnsignedLong(divHi);
                            if (divisor == 1L) {
                                qhat = (int) num;
                                rem = 0;
                            } else {
                                // Unsigned division of a numerator of at least 2^63: an estimate
                                // from halved operands, corrected by whole divisors until 0 ≤
                                // rLong < divisor.
                                long qLong = (num >>> 1) / (divisor >>> 1);
                                long rLong = num - qLong * divisor;
                                while (rLong < 0L) {
                                    rLong += divisor;
                                    qLong -= 1L;
                                }
                                while (rLong >= divisor) {
                                    rLong -= divisor;
                                    qLong += 1L;
                                }
                                rem = (int) rLong;
                                qhat = (int) qLong;
                            }
                        }
                        remOverflow = 0;
                    }
                    // A zero quotient word leaves the window unchanged.
                    if (qhat != 0) {
                        // Refine the estimate with the next word of k
                        if (remOverflow == 0) {
                            // Tests qhat·divNext > rem:t[j+6], compared as unsigned through the
                            // Long.MIN_VALUE bias. Each hit lowers qhat by one, with at most two
                            // decrements, and the second test runs only while rem + divHi still
                            // fits in 32 bits.
                            long nextWord = t[j + 6];
                            long estimate = toUnsignedLong(rem) << 32 | nextWord;
                            long divNextL = toUnsignedLong(divNext);
                            if (toUnsignedLong(qhat) * divNextL + Long.MIN_VALUE > estimate + Long.MIN_VALUE) {
                                qhat--;
                                int rem2 = (int) (toUnsignedLong(rem) + divHiL);
                                if (toUnsignedLong(rem2) >= divHiL) {
                                    if (toUnsignedLong(qhat) * toUnsignedLong(divNext) + Long.MIN_VALUE
                                            > (nextWord | toUnsignedLong(rem2) << 32) + Long.MIN_VALUE) {
                                        qhat--;
                                    }
                                }
                            }
                        }
                        // Subtract qhat * k from the current window of t
                        t[hiPos] = 0L;
                        // t[hiPos] is cleared beforehand. The leftover carry of the subtraction is
                        // compared with hiBiased instead of being stored.
                        long q = toUnsignedLong(qhat);
                        long prod = k0L * q;
                        // The borrow test low32(diff) > ~low(prod) is true exactly when this word
                        // wrapped. The borrow is added to the carried high half of prod.
                        long diff = t[j] - prod;
                        t[j] = low32(diff);
                        prod = k1L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 1] - prod;
                        t[j + 1] = low32(diff);
                        prod = k2L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 2] - prod;
                        t[j + 2] = low32(diff);
                        prod = k3L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 3] - prod;
                        t[j + 3] = low32(diff);
                        prod = k4L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 4] - prod;
                        t[j + 4] = low32(diff);
                        prod = k5L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 5] - prod;
                        t[j + 5] = low32(diff);
                        prod = k6L * q + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[j + 6] - prod;
                        t[j + 6] = low32(diff);
                        prod = q * k7L + ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0));
                        diff = t[midPos] - prod;
                        t[midPos] = low32(diff);
                        // The quotient digit was one too large: add k back
                        if ((int) ((prod >>> 32) + (low32(diff) > toUnsignedLong(~(int) prod) ? 1 : 0))
                                + Integer.MIN_VALUE > hiBiased) {
                            // The quotient word was too large: k is added back word by word, and
                            // the carry out of t[j+7] goes into t[hiPos].
                            long sum = t[j] + k0L;
                            t[j] = low32(sum);
                            sum = k1L + t[j + 1] + (sum >>> 32);
                            t[j + 1] = low32(sum);
                            sum = t[j + 2] + k2L + (sum >>> 32);
                            t[j + 2] = low32(sum);
                            sum = k3L + t[j + 3] + (sum >>> 32);
                            t[j + 3] = low32(sum);
                            sum = k4L + t[j + 4] + (sum >>> 32);
                            t[j + 4] = low32(sum);
                            sum = k5L + t[j + 5] + (sum >>> 32);
                            t[j + 5] = low32(sum);
                            sum = k6L + t[j + 6] + (sum >>> 32);
                            t[j + 6] = low32(sum);
                            sum = k7L + t[midPos] + (sum >>> 32);
                            t[midPos] = low32(sum);
                            t[hiPos] = low32(t[hiPos] + (sum >>> 32));
                        }
                    }
                }
                // The remainder sits in t[0..7] and is copied to y3, skipping the shared tail.
                for (i = 0; i < 8; i++) {
                    y3[i] = (int) t[i];
                }
                return;
            }
        }

        // Check t >= k
        boolean ge;
        // Shared tail for n = -1, n = 1 and any other n: one conditional subtraction of k, written
        // straight into y3. For n outside -1, 1 and 2 the high half t[8..15] is never folded and
        // has no effect.
        long t7L = t[7];
        if (t7L != k7L) {
            ge = !(t7L <= k7L);
        } else if (t[6] != k6L) {
            ge = !(t[6] <= k6L);
        } else if (t[5] != k5L) {
            ge = !(t[5] <= k5L);
        } else if (t[4] != k4L) {
            ge = !(t[4] <= k4L);
        } else if (t[3] != k3L) {
            ge = !(t[3] <= k3L);
        } else if (t[2] != k2L) {
            ge = !(t[2] <= k2L);
        } else if (t[1] != k1L) {
            ge = !(t[1] <= k1L);
        } else if (t[0] != k0L) {
            ge = !(t[0] <= k0L);
        } else {
            ge = true;
        }
        if (ge) {
            // y3 receives t - k with a running borrow, so t keeps its words.
            long temp = t[0] - k0L;
            y3[0] = (int) temp;
            temp = t[1] - k1L - (int) -(temp >> 32);
            y3[1] = (int) temp;
            temp = t[2] - k2L - (int) -(temp >> 32);
            y3[2] = (int) temp;
            temp = t[3] - k3L - (int) -(temp >> 32);
            y3[3] = (int) temp;
            temp = t[4] - k4L - (int) -(temp >> 32);
            y3[4] = (int) temp;
            temp = t[5] - k5L - (int) -(temp >> 32);
            y3[5] = (int) temp;
            temp = t[6] - k6L - (int) -(temp >> 32);
            y3[6] = (int) temp;
            y3[7] = (int) (t7L - k7L - (int) -(temp >> 32));
        } else {
            // Otherwise the low eight words are copied unchanged.
            y3[0] = (int) t[0];
            y3[1] = (int) t[1];
            y3[2] = (int) t[2];
            y3[3] = (int) t[3];
            y3[4] = (int) t[4];
            y3[5] = (int) t[5];
            y3[6] = (int) t[6];
            y3[7] = (int) t7L;
        }
    }

    /**
     * Shifts a 9-word array right by one bit,
     * the top word is shifted arithmetically.
     *
     * @param resultArr
     */
    public static void shiftRight1(long resultArr[]) {
        // Bit 0 of limb i + 1 moves into bit 63 of limb i. Limb 8 uses >>, so the sign is kept and
        // a negative value rounds toward minus infinity. Example: {0, 1, 0, ...} becomes
        // {0x8000000000000000, 0, 0, ...}.
        resultArr[0] = (resultArr[0] >>> 1) | (resultArr[1] << 63);
        resultArr[1] = (resultArr[1] >>> 1) | (resultArr[2] << 63);
        resultArr[2] = (resultArr[2] >>> 1) | (resultArr[3] << 63);
        resultArr[3] = (resultArr[3] >>> 1) | (resultArr[4] << 63);
        resultArr[4] = (resultArr[4] >>> 1) | (resultArr[5] << 63);
        resultArr[5] = (resultArr[5] >>> 1) | (resultArr[6] << 63);
        resultArr[6] = (resultArr[6] >>> 1) | (resultArr[7] << 63);
        resultArr[7] = (resultArr[7] >>> 1) | (resultArr[8] << 63);
        resultArr[8] >>= 1;
    }

    /**
     * Reduces the 32-bit words held in aIntArr modulo the 16-word value
     * nIntArr by long division and writes the remainder to resultArr.
     * aIntArr is used as scratch space.
     *
     */
    public static void modReduce(long[] aIntArr, int[] resultArr, int[] nIntArr) {

        // The sixteen divisor words as unsigned longs.
        long n0 = ((long)nIntArr[0] << 32 >>> 32);
        long n1 = ((long)nIntArr[1] << 32 >>> 32);
        long n2 = ((long)nIntArr[2] << 32 >>> 32);
        long n3 = ((long)nIntArr[3] << 32 >>> 32);
        long n4 = ((long)nIntArr[4] << 32 >>> 32);
        long n5 = ((long)nIntArr[5] << 32 >>> 32);
        long n6 = ((long)nIntArr[6] << 32 >>> 32);
        long n7 = ((long)nIntArr[7] << 32 >>> 32);
        long n8 = ((long)nIntArr[8] << 32 >>> 32);
        long n9 = ((long)nIntArr[9] << 32 >>> 32);
        long n10 = ((long)nIntArr[10] << 32 >>> 32);
        long n11 = ((long)nIntArr[11] << 32 >>> 32);
        long n12 = ((long)nIntArr[12] << 32 >>> 32);
        long n13 = ((long)nIntArr[13] << 32 >>> 32);
        long n14 = ((long)nIntArr[14] << 32 >>> 32);
        long n15 = ((long)nIntArr[15] << 32 >>> 32);

        // A divisor whose top word is zero is rejected with ArithmeticException before aIntArr is
        // touched.
        if (n15==0) {
            throw new ArithmeticException("Wrong usage of method");
        }

        // check ends as -1, 0 or 1 for aIntArr less than, equal to or greater than the divisor.
        int check = 0;
        // With all of aIntArr[16..31] zero, the low sixteen words are compared with the divisor;
        // any nonzero high word means the dividend is larger. aIntArr words are below 2^32 as
        // longs, so signed < orders them correctly.
        if ((aIntArr[31]==0) && (aIntArr[30]==0) && (aIntArr[29]==0) && (aIntArr[28]==0) && (aIntArr[27]==0) && (aIntArr[26]==0)
                && (aIntArr[25]==0) && (aIntArr[24]==0)&& (aIntArr[23]==0) && (aIntArr[22]==0) && (aIntArr[21]==0) && (aIntArr[20]==0)
                && (aIntArr[19]==0) && (aIntArr[18]==0) && (aIntArr[17]==0) && (aIntArr[16]==0)) {
            if (aIntArr[15]==n15){
                if (aIntArr[14]==n14){
                    if (aIntArr[13]==n13){
                        if (aIntArr[12]==n12){
                            if (aIntArr[11]==n11){
                                if (aIntArr[10]==n10){
                                    if (aIntArr[9]==n9){
                                        if (aIntArr[8]==n8){
                                            if (aIntArr[7]==n7){
                                                if (aIntArr[6]==n6){
                                                    if (aIntArr[5]==n5){
                                                        if (aIntArr[4]==n4){
                                                            if (aIntArr[3]==n3){
                                                                if (aIntArr[2]==n2){
                                                                    if (aIntArr[1]==n1){
                                                                        if (aIntArr[0]==n0){
                                                                            check = 0;
                                                                        } else if (aIntArr[0] < n0) {
                                                                            check = -1;
                                                                        } else {
                                                                            check = 1;
                                                                        }
                                                                    } else if (aIntArr[1] < n1) {
                                                                        check = -1;
                                                                    } else {
                                                                        check = 1;
                                                                    }
                                                                } else if (aIntArr[2] < n2) {
                                                                    check = -1;
                                                                } else {
                                                                    check = 1;
                                                                }
                                                            } else if (aIntArr[3] < n3) {
                                                                check = -1;
                                                            } else {
                                                                check = 1;
                                                            }
                                                        } else if (aIntArr[4] < n4) {
                                                            check = -1;
                                                        } else {
                                                            check = 1;
                                                        }
                                                    } else if (aIntArr[5] < n5) {
                                                        check = -1;
                                                    } else {
                                                        check = 1;
                                                    }
                                                } else if (aIntArr[6] < n6) {
                                                    check = -1;
                                                } else {
                                                    check = 1;
                                                }
                                            } else if (aIntArr[7] < n7) {
                                                check = -1;
                                            } else {
                                                check = 1;
                                            }
                                        } else if (aIntArr[8] < n8) {
                                            check = -1;
                                        } else {
                                            check = 1;
                                        }
                                    } else if (aIntArr[9] < n9) {
                                        check = -1;
                                    } else {
                                        check = 1;
                                    }
                                } else if (aIntArr[10] < n10) {
                                    check = -1;
                                } else {
                                    check = 1;
                                }
                            } else if (aIntArr[11] < n11) {
                                check = -1;
                            } else {
                                check = 1;
                            }
                        } else if (aIntArr[12] < n12) {
                            check = -1;
                        } else {
                            check = 1;
                        }
                    } else if (aIntArr[13] < n13) {
                        check = -1;
                    } else {
                        check = 1;
                    }
                } else if (aIntArr[14] < n14) {
                    check = -1;
                } else {
                    check = 1;
                }
            } else if (aIntArr[15] < n15) {
                check = -1;
            } else {
                check = 1;
            }
        } else {
            check = 1;
        }


        // The dividend is already smaller than the divisor and is its own remainder.
        if (check < 0) { // result = aInt
            for ( int i = 0; i < 16; i++ ) {
                resultArr[i] = (int)aIntArr[i];
            }
            return ;
        } else if (check == 0) { // result = 0
            for ( int i = 0; i < 16; i++ ) {
                resultArr[i] = 0;
            }
            return ;
        }

        /**
         *   Find the first non-zero word starting from the most significant position
         */
        int shift = 0;
        // shift ends as the highest nonzero index plus one, between 16 and 32, that is the
        // dividend length in words.
        if (aIntArr[31]!=0) {
            shift = 32;
        } else if (aIntArr[30]!=0) {
                shift = 31;
        } else if (aIntArr[29]!=0) {
                shift = 30;
        } else if (aIntArr[28]!=0) {
                shift = 29;
        } else if (aIntArr[27]!=0) {
                shift = 28;
        } else if (aIntArr[26]!=0) {
                shift = 27;
        } else if (aIntArr[25]!=0) {
                shift = 26;
        } else if (aIntArr[24]!=0) {
                shift = 25;
        } else if (aIntArr[23]!=0) {
                shift = 24;
        } else if (aIntArr[22]!=0) {
                shift = 23;
        } else if (aIntArr[21]!=0) {
                shift = 22;
        } else if (aIntArr[20]!=0) {
                shift = 21;
        } else if (aIntArr[19]!=0) {
                shift = 20;
        } else if (aIntArr[18]!=0) {
                shift = 19;
        } else if (aIntArr[17]!=0) {
                shift = 18;
        } else if (aIntArr[16]!=0) {
                shift = 17;
        } else {
                shift = 16;
        }

        // The divisor's top word must have bit 31 set; otherwise ArithmeticException is thrown.
        if (((n15 & 0xFFFFFFFF80000000L) == 0)) {
            throw new ArithmeticException("Wrong usage of method");
        }

        // An extra zero word goes above the dividend, so aIntArr needs shift + 1 entries, up to
        // 33.
        aIntArr[shift]=0;

        /**
         *  Unsigned comparisons of ints are done by adding Integer.MIN_VALUE
         *  (Long.MIN_VALUE for longs) to both sides and comparing signed.
         */
        int msw = shift - 16; // position of the current quotient word
        // msv is the divisor's top word, the single-word divisor used for each quotient estimate.
        long msv = n15; // most significant word of the divisor
        // Pass msw handles window aIntArr[msw..msw+16] and leaves aIntArr[msw+16] zero. After msw
        // = 0 the remainder is aIntArr[0..15].
        while (msw >= 0) {
            /**
             *  Estimate the quotient word from the two top words of the remainder
             */
            int x = (int) aIntArr[msw + 16];
            // x is the top window word and ax its biased form, used later for the unsigned
            // over-subtraction test.
            int ax = x + Integer.MIN_VALUE;
            int y = (int) aIntArr[msw + 15];
            int whole = 0;
            boolean est = false;
            int reminder = 0;
            // When the top word equals the divisor's, whole = 0xFFFFFFFF and reminder = x + y
            // modulo 2^32. est is true when that sum wrapped, which skips the refinement.
            if (x == (int) msv) {
                whole = -1;
                reminder = x + y;
                est =((reminder + Integer.MIN_VALUE) < ax);
                } else {

                   long number = y;
                   // dividend is x:y as one 64-bit number; y's sign extension is cleared before
                   // the OR.
                   long dividend=(number << 32 >>> 32) | ((long) x << 32);
                   if (dividend >= 0) {
                       // A non-negative dividend allows exact signed division.
                       whole = (int) (dividend / msv);
                       reminder = (int) (dividend - (long) whole * msv);
                   } else {
                       // Approximate the quotient and reminder
                       if (msv == 1) {
                           whole = (int) dividend;
                       } else {
                           // A dividend of at least 2^63: estimate from halved operands, then
                           // correct by whole divisors.
                           long q =(dividend >>> 1) / (msv >>> 1);
                           number = dividend - q * msv;
                           // Correct the result, must be 0 <= number < msv
                           while (number < 0) {
                               number += msv;
                               --q;
                           }
                           while (number >= msv) {
                               number -= msv;
                               ++q;
                           }

                           reminder=(int)number;
                           whole=(int)q;
                       }
                   }
            }
            // whole zero: this window needs no subtraction.
            if (whole != 0){

                /**
                 *  Refine the estimate using the next divisor word
                 */
                if (!est) {
                    // p = whole·n14 and x3 = reminder:next word, both biased by Long.MIN_VALUE so
                    // that signed > compares them as unsigned. p > x3 means whole is too large.
                    long nextx = aIntArr[msw + 14]; // next word
                    long nextxl = (long) reminder << 32 >>> 32; // remainder as unsigned
                    long p = ((long) whole << 32 >>> 32) * n14 + Long.MIN_VALUE;
                    long x3 = (nextxl << 32 | nextx) + Long.MIN_VALUE;
                    if (p > x3) {
                      whole--;
                      // The new remainder reminder + msv is taken in 32 bits. If it is still at
                      // least msv, the addition did not wrap and the test is repeated once.
                      long newreminder = (long) (int) (nextxl + msv) << 32 >>> 32;
                      if (newreminder >= msv) {
                          p = n14 * ((long) whole << 32 >>> 32) + Long.MIN_VALUE;
                        if (p > (newreminder << 32 | nextx) + Long.MIN_VALUE) {
                          whole--;
                        }
                      }
                    }
                }

                /**
                 *  Subtract the divisor multiplied by the quotient word
                 */
                aIntArr[msw + 16] = 0;
                // The top window word was zeroed just above. The last carry of the subtraction
                // decides below whether whole was too large.
                long nt = (long)whole << 32 >>> 32;

                // For each word, product = carry + n_i·whole; its low half is subtracted from the
                // window word, and a borrow (new word > ~low product) is added to the carry for
                // the next word.
                long product = 0 + n0 * nt;
                long carry = product >>> 32;
                aIntArr[msw] = (aIntArr[msw] - product) << 32 >>> 32;
                carry += (aIntArr[msw] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n1 * nt;
                carry = product >>> 32;
                aIntArr[msw+1] = (aIntArr[msw+1] - product) << 32 >>> 32;
                carry += (aIntArr[msw+1] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n2 * nt;
                carry = product >>> 32;
                aIntArr[msw+2] = (aIntArr[msw+2] - product) << 32 >>> 32;
                carry += (aIntArr[msw+2] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n3 * nt;
                carry = product >>> 32;
                aIntArr[msw+3] = (aIntArr[msw+3] - product) << 32 >>> 32;
                carry += (aIntArr[msw+3] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n4 * nt;
                carry = product >>> 32;
                aIntArr[msw+4] = (aIntArr[msw+4] - product) << 32 >>> 32;
                carry += (aIntArr[msw+4] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n5 * nt;
                carry = product >>> 32;
                aIntArr[msw+5] = (aIntArr[msw+5] - product) << 32 >>> 32;
                carry += (aIntArr[msw+5] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n6 * nt;
                carry = product >>> 32;
                aIntArr[msw+6] = (aIntArr[msw+6] - product) << 32 >>> 32;
                carry += (aIntArr[msw+6] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n7 * nt;
                carry = product >>> 32;
                aIntArr[msw+7] = (aIntArr[msw+7] - product) << 32 >>> 32;
                carry += (aIntArr[msw+7] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n8 * nt;
                carry = product >>> 32;
                aIntArr[msw+8] = (aIntArr[msw+8] - product) << 32 >>> 32;
                carry += (aIntArr[msw+8] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n9 * nt;
                carry = product >>> 32;
                aIntArr[msw+9] = (aIntArr[msw+9] - product) << 32 >>> 32;
                carry += (aIntArr[msw+9] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n10 * nt;
                carry = product >>> 32;
                aIntArr[msw+10] = (aIntArr[msw+10] - product) << 32 >>> 32;
                carry += (aIntArr[msw+10] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n11 * nt;
                carry = product >>> 32;
                aIntArr[msw+11] = (aIntArr[msw+11] - product) << 32 >>> 32;
                carry += (aIntArr[msw+11] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n12 * nt;
                carry = product >>> 32;
                aIntArr[msw+12] = (aIntArr[msw+12] - product) << 32 >>> 32;
                carry += (aIntArr[msw+12] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n13 * nt;
                carry = product >>> 32;
                aIntArr[msw+13] = (aIntArr[msw+13] - product) << 32 >>> 32;
                carry += (aIntArr[msw+13] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n14 * nt;
                carry = product >>> 32;
                aIntArr[msw+14] = (aIntArr[msw+14] - product) << 32 >>> 32;
                carry += (aIntArr[msw+14] > ((long) ~(int) product << 32 >>> 32)) ? 1 : 0;

                product = carry + n15 * nt;
                carry = product >>> 32;
                aIntArr[msw+15] = (aIntArr[msw+15] - product) << 32 >>> 32;
                carry += (aIntArr[msw+15] > toUnsignedLong(~(int) product)) ? 1 : 0;

        /**
         *  The quotient word was one too large: add the divisor back
         */
        if ( (int) carry + Integer.MIN_VALUE > ax ) {


            // carry is reused as the accumulator while the divisor is added back word by word to
            // the window.
            carry = aIntArr[msw];
            carry += n0;
            aIntArr[msw] = low32(carry);
            carry = aIntArr[msw+1] + n1 + (carry >>> 32);
            aIntArr[msw+1] = low32(carry);
            carry = aIntArr[msw+2] + n2 + (carry >>> 32);
            aIntArr[msw+2] = low32(carry);
            carry = aIntArr[msw+3] + n3 + (carry >>> 32);
            aIntArr[msw+3] = low32(carry);
            carry = aIntArr[msw+4] + n4 + (carry >>> 32);
            aIntArr[msw+4] = low32(carry);
            carry = aIntArr[msw+5] + n5 + (carry >>> 32);
            aIntArr[msw+5] = low32(carry);
            carry = aIntArr[msw+6] + n6 + (carry >>> 32);
            aIntArr[msw+6] = low32(carry);
            carry = aIntArr[msw+7] + n7 + (carry >>> 32);
            aIntArr[msw+7] = low32(carry);
            carry = aIntArr[msw+8] + n8 + (carry >>> 32);
            aIntArr[msw+8] = low32(carry);
            carry = aIntArr[msw+9] + n9 + (carry >>> 32);
            aIntArr[msw+9] = low32(carry);
            carry = aIntArr[msw+10] + n10 + (carry >>> 32);
            aIntArr[msw+10] = low32(carry);
            carry = aIntArr[msw+11] + n11 + (carry >>> 32);
            aIntArr[msw+11] = low32(carry);
            carry = aIntArr[msw+12] + n12 + (carry >>> 32);
            aIntArr[msw+12] = low32(carry);
            carry = aIntArr[msw+13] + n13 + (carry >>> 32);
            aIntArr[msw+13] = low32(carry);
            carry = aIntArr[msw+14] + n14 + (carry >>> 32);
            aIntArr[msw+14] = low32(carry);
            carry = aIntArr[msw+15] + n15 + (carry >>> 32);
            aIntArr[msw+15] = low32(carry);

            aIntArr[msw+16] = low32(aIntArr[msw+7] + (carry >>> 32));
        }
    }

            // Move to the next lower window.
            msw--;
        }

        // The remainder is in aIntArr[0..15], each a non-negative long below 2^32.
        for ( int i = 0; i < 16; i++ ) {
            resultArr[i] = (int)aIntArr[i];
        }
    }

    /**
     * Unsigned 64-bit less-than. When the top bits agree, signed order equals unsigned order; when
     * they differ, the value whose top bit is 0 is the smaller one. Example: isLessThan(1, -1) is
     * true because -1 reads as 2^64 - 1.
     */
    public static boolean isLessThan(long n1, long n2) {
        long x = n1 >>> 63;
        long y = n2  >>> 63;
        if (x == y) {
            return (n1 < n2);
        }

        return x < y;
    }
}
