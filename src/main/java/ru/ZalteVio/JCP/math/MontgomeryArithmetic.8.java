package ru.ZalteVio.JCP.math;

import java.util.Arrays;

// Modular arithmetic on 256-bit values held as eight little-endian 32-bit words.
// Used here, declared in other parts:
//   public static long toUnsignedLong(int i)
//   public static long low32(long l)
public class MontgomeryArithmetic {

    public static final long WORD_BASE = 4294967296L;

    /**
     * Computes y3 = y * x mod k. The full product is built in the work buffer t (17 words) and then
     * reduced as selected by n: -1 and 1 fold the high half back in for special moduli, 2 divides by k;
     * any other value only subtracts k once.
     */
    public static void montgomeryMultiply(final int[] y3, final int[] y, final int[] x, final int[] k,
                                          final int n, long[] t) {
        // Each word of k is widened to an unsigned value in a long, so the sums and differences
        // below never lose a carry or borrow.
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
        while ((l >= 0) && (y[l] == 0)) {
            l--;
        }

        int r = 7;
        while ((r >= 0) && (x[r] == 0)) {
            r--;
        }

        l++;
        r++;

        // A zero operand gives zero: y3 is cleared and t is left as it was.
        if (l == 0 || r == 0) {
            Arrays.fill(y3, 0, 8, 0);
            return;
        }

        long c, nc;
        int i, j;

        // Schoolbook multiplication t = y * x
        c = 0;
        for (i = 0; i < l; i++) {
            long y0L = toUnsignedLong(y[i]);
            nc = toUnsignedLong(x[0]) * y0L + c;
            c = nc >>> 32;
            t[i] = low32(nc);
        }
        // The carry out of the first row becomes word l. Each later row adds into words already
        // written and leaves its carry in word i + l.
        t[l] = c;
        for (i = 1; i < r; i++) {
            c = 0;
            for (j = 0; j < l; j++) {
                long yjL = toUnsignedLong(y[j]);
                long prod = toUnsignedLong(x[i]) * yjL;
                int pos = i + j;
                nc = low32(t[pos]) + prod + c;
                c = nc >>> 32;
                t[pos] = low32(nc);
            }
            t[i + l] = c;
        }

        // The words above the product are cleared because the reductions read t[8..15], and case 2
        // reads up to t[16], whatever the operand lengths were.
        Arrays.fill(t, l + r, 17, 0);

        // Cases -1 and 1 reduce t in place, then fall through to the single compare-and-subtract
        // at the end, which writes y3. Case 2 writes y3 itself and returns.
        switch (n) {
            case -1: {
                // Fold the high half back in, multiplied by -k[0]
                long factor = toUnsignedLong(-k[0]);
                // The product of t[8..15] and factor is built as nine words w0..w8. It is added to
                // t[0..7], and the high half in t[8] is cleared.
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
                t[8] = 0L;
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
                // The ninth word w8, plus the carry out of the addition above, is folded in a
                // second time with the same factor. It is treated as a single word.
                long fold = low32(temp >>> 32 != 0L ? w8 + 1L : w8) * factor;
                temp = low32(fold) + t[0];
                t[0] = low32(temp);
                long carry = 0L;
                // Testing the WORD_BASE bit detects a carry out of a 32-bit word. The carry
                // ripples upward only while each word overflows, and it sets carry only if it
                // leaves t[7].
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
                // A carry out of t[7] means the value is 2^256 plus t[0..7]. Subtracting k drops
                // it back below 2^256 when a borrow comes out of the top word.
                if (carry != 0L) {
                    temp = t[0] - k0L;
                    t[0] = low32(temp);
                    // (int) -(temp >> 32) is the borrow. The arithmetic shift of a negative
                    // difference gives -1, so the borrow is 1 after a word underflows and 0
                    // otherwise.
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
                    // If no borrow came out, the 2^256 carry has not been used up yet, so k is
                    // subtracted a second time.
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

            case 1: {
                // Subtract the high half multiplied by 2 * k[0]
                long factor = low32(k0L << 1);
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
                // The word carried out of the product is folded again with the same factor and
                // added to t[0]. The carry out of t[7] is kept in carry.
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
                // The eight-word product w0..w7 is then subtracted from t[0..7]. The result is
                // right only once the top carry and borrow have been compared.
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
                        // With no carry out of the addition, the negative value has not yet
                        // wrapped past zero, so k is added a second time.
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
                        // With no borrow, the value is still at or above 2^256, so k is subtracted
                        // a second time.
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

            case 2: {
                // General reduction by long division
                if (k7L == 0L) {
                    throw new ArithmeticException("Wrong usage of method");
                }
                long t15 = t[15];
                int cmp;
                // A product that fits in eight words is compared with k first. If it is below k,
                // it is returned as it stands. If it equals k, the result is zero.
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
                t[top] = 0L;
                int divHi = (int) k7L;
                long divHiL = toUnsignedLong(divHi);
                int divNext = (int) k6L;
                // Each step removes one quotient digit at position j from the window t[j..j+8]. It
                // works from the highest position down, leaving the remainder in t[0..7].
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
                        rem = hiWord + midWord;
                        remOverflow = Integer.MIN_VALUE + rem < hiBiased ? 1 : 0;
                        qhat = -1;
                    } else {
                        // Two words form the numerator, with hiWord in the upper half. A
                        // nonnegative value can be divided directly as a signed long.
                        long num = (long) hiWord << 32 | toUnsignedLong(midWord);
                        if (num >= 0L) {
                            qhat = (int) (num / divHiL);
                            rem = (int) (num - qhat * divHiL);
                        } else {
                            long divisor = toUnsignedLong(divHi);
                            if (divisor == 1L) {
                                qhat = (int) num;
                                rem = 0;
                            } else {
                                // A negative numerator has its top bit set, and signed division
                                // would give the wrong result. Both values are halved to get an
                                // estimate, and the two loops adjust it until 0 <= rLong <
                                // divisor.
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
                    if (qhat != 0) {
                        // Refine the estimate with the next word of k
                        if (remOverflow == 0) {
                            long nextWord = t[j + 6];
                            long estimate = toUnsignedLong(rem) << 32 | nextWord;
                            long divNextL = toUnsignedLong(divNext);
                            if (toUnsignedLong(qhat) * divNextL + Long.MIN_VALUE > estimate + Long.MIN_VALUE) {
                                qhat--;
                                // After one decrement, the remainder grows by k[7]. If this wraps
                                // past 32 bits, the second test cannot hold, so it is skipped.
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
                        long q = toUnsignedLong(qhat);
                        long prod = k0L * q;
                        long diff = t[j] - prod;
                        t[j] = low32(diff);
                        // The borrow is folded into the running product. The low word of the
                        // difference is larger than ~low(prod) exactly when the subtraction of
                        // that word wrapped.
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
                // Only t[0..7] is copied to y3, since the remainder is below k.
                for (i = 0; i < 8; i++) {
                    y3[i] = (int) t[i];
                }
                return;
            }
        }

        // Check t >= k
        boolean ge;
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
            long temp = t[0] - k0L;
            // y3 is written only in the final steps, after every read of y and x.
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

}
