package ru.ZalteVio.JCP.math;

import java.util.Arrays;

public class MontgomeryArithmetic {
    public static final long WORD_BASE = 0xFFFFFFFFL + 1;

    /**
     * Squares n into temp (17 longs, each holding one 32-bit word) and reduces by the 8-word
     * modulus m; inverseMode picks the reduction: 1, -1 or 2 (long division). Any other mode falls
     * through to a single conditional subtraction of m. w, n and m hold 8 little-endian words read
     * as unsigned.
     */
    public static void multiplyMod(final int[] w, final int[] n, final int[] m, final int inverseMode,
            final long[] temp) {

        // Get signed words of the modulus as unsigned in different variables, m0 is the least significant
        long m0 = toUnsignedLong(m[0]);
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
            if (n[n_length] != 0) {
                break;
            }
        }
        n_length = n_length + 1;

        // Processing the case of n = 0
        if (n_length == 0) {
            // Zero squared is zero, so w is cleared and temp is left untouched.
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

        for (i = 0; i < n_length; i++) {
            // i-th word of n
            long n_i = toUnsignedLong(n[i]);
            long carry1 = 0;

            // Table of cross-multiplication of words
            for (j = 0; j < i; j++) {
                // j-th word of n
                long n_j = toUnsignedLong(n[j]);

                // Each word is below 2^32, so the product is at most (2^32 - 1)^2 and adding two
                // 32-bit values still fits in an unsigned 64-bit long.
                uv = n_j * n_i;
                uv = uv + temp[i + j] + carry1;
                low = low32(uv);
                temp[i + j] = low;
                uv = uv >>> 32;
                carry1 = uv;
            }
            // Cell 2 * i is first written here, holding the row's carry; the squares are added
            // later.
            temp[2 * i] = carry1;
        }
        long carry2 = 0;

        // Multiplication by 2
        for (i = 0; i < 2 * n_length + 1; i++) {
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
            long t = toUnsignedLong(n[i]);
            // Adds n_i squared into the even column; its high half and carry go into the odd
            // column above it.
            uv = t * t + temp[2 * i] + carry3;
            low = low32(uv);
            temp[2 * i] = low;
            uv = temp[2 * i + 1] + (uv >>> 32);
            low = low32(uv);
            temp[2 * i + 1] = low;
            carry3 = uv >>> 32;
        }
        low = low32(carry3);
        // Only the low word of the last carry is kept in the top cell.
        temp[2 * n_length] = low;

        switch (inverseMode) {

        case 1: {

            // Load the multiplier 2 * m0
            rp = low32(m0 << 1);

            // rp * temp[8..15]
            uv = temp[8] * rp;
            low = low32(uv);
            long mv0 = low;
            uv = uv >>> 32;

            uv = temp[9] * rp + uv;
            // WORD_BASE - 1 is 0xFFFFFFFF, so this is the same low-word mask as low32.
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

            // The overflow word from the top is folded once more by rp and added into temp[0].
            uv = (uv & WORD_BASE - 1) * rp;
            uv = low32(uv) + temp[0];
            temp[0] = low32(uv);

            // Propagate the carry through temp[1..7]; carry stays set only if it leaves temp[7]
            long carry;
            carry = uv >>> 32;

            // Adding one only needs to continue while each word wraps from 0xFFFFFFFF to zero.
            for (i = 1; carry != 0 && i <= 7; i++) {
                uv = temp[i] + 1;
                temp[i] = low32(uv);
                carry = uv >>> 32;
            }

            long f0;
            f0 = temp[0] - mv0;
            temp[0] = low32(f0);
            // (int) -(f0 >> 32) is 1 when the previous word borrowed and 0 otherwise, since f0 >>
            // 32 is -1 or 0.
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
                    // No carry out of the top word means the value is still wrapped, so m is added
                    // a second time.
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
                    // No borrow means the value is still at least 2^256 above range, so m is
                    // subtracted a second time.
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
            // Unsigned comparison of the eight words from the top, since every stored word is
            // between 0 and 2^32 - 1.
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

            // Leaves temp[0..7] below m; the final comparison after the switch then copies it
            // unchanged.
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

        case -1: {

            // Load the multiplier -m0
            rp = toUnsignedLong(-m[0]);

            // rp * temp[8..15]
            uv = temp[8] * rp;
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

            uv = (uv & WORD_BASE - 1);

            // temp[8] was already folded into mv0; clearing it keeps it out of later reads of the
            // high half.
            temp[8] = 0;
            long f0;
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

            // A carry out of temp[7] joins the overflow word before it is folded by rp.
            long mUV = (f0 >>> 32 != 0) ? uv + 1 : uv;
            mUV = low32(mUV) * rp;
            uv = low32(mUV) + temp[0];
            temp[0] = low32(uv);

            // Propagate the carry through temp[1..7]; carry stays set only if it leaves temp[7]
            long carry = uv >>> 32;

            for (i = 1; carry != 0 && i <= 7; i++) {
                uv = temp[i] + 1;
                temp[i] = low32(uv);
                carry = uv >>> 32;
            }

            // A carry out of the low eight words means the value reached 2^256, so m is
            // subtracted, and a second time if the first did not borrow.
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

        case 2: {

            // The division below needs an eight-word modulus; a zero top word is rejected.
            if (m7 == 0L) {
                throw new ArithmeticException("Wrong usage of method");
            }

            // temp compared with the modulus
            int cmp;
            // Any nonzero word above index 7 makes the square larger than m.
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

            // A square already below m is the result; one equal to m reduces to zero.
            if (cmp < 0) {
                for (i = 0; i < 8; i++) {
                    w[i] = (int) temp[i];
                }
                return;
            }
            if (cmp == 0) {
                Arrays.fill(w, 0, 8, 0);
                return;
            }

            // Calculate temp length
            int top;
            // top is one past the highest nonzero word, at least 9, so the quotient loop starts at
            // word top - 8.
            for (top = 2 * 8; top > 8; top--) {
                if (temp[top - 1] != 0L) {
                    break;
                }
            }

            // The long division needs the top bit of the modulus set
            if ((m7 & ~0x7fffffffL) == 0L) {
                throw new ArithmeticException("Wrong usage of method");
            }
            // The division reads temp[top] as the high word of the first step, so it must be zero.
            temp[top] = 0L;
            int divHigh = (int) m7;
            long divHighU = toUnsignedLong(divHigh);
            int divNext = (int) m6;

            // Schoolbook long division: each step computes one quotient word and removes qhat * m
            // from the window temp[k..k+8].
            for (int k = top - 8; k >= 0; k--) {
                int hiIdx = k + 8;
                int hi = (int) temp[hiIdx];
                // Adding Integer.MIN_VALUE maps unsigned order onto signed order, so values can be
                // compared with the int operators.
                int hiBiased = Integer.MIN_VALUE + hi;
                int midIdx = k + 7;
                int mid = (int) temp[midIdx];
                int rem;
                int remOverflow;
                int qhat;

                // Estimate the quotient word from the two top words
                if (hi == divHigh) {
                    rem = hi + mid;
                    remOverflow = Integer.MIN_VALUE + rem < hiBiased ? 1 : 0;
                    qhat = -1;
                } else {
                    long num = (long) hi << 32 | toUnsignedLong(mid);
                    long r;
                    // A non-negative 64-bit numerator can use signed division directly.
                    if (num >= 0L) {
                        qhat = (int) (num / divHighU);
                        r = num - qhat * divHighU;
                        rem = (int) r;
                        remOverflow = 0;
                    } else {
                        long divisor = toUnsignedLong(divHigh);
                        if (divisor == 1L) {
                            qhat = (int) num;
                            remOverflow = 0;
                            rem = 0;
                        } else {
                            // Halving both sides gives a quotient close to the true one without
                            // unsigned division; the two loops correct it so that 0 <= r <
                            // divisor.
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

                if (qhat != 0) {
                    // Correct the estimate with the next word of the modulus
                    if (remOverflow == 0) {
                        long low2 = temp[k + 6];
                        long est = toUnsignedLong(rem) << 32 | low2;
                        long nextU = toUnsignedLong(divNext);
                        // If qhat * divNext is larger than the remainder joined with the next
                        // word, the estimate is too big and is lowered. This is checked at most
                        // twice, and again only while the remainder stays below 2^32.
                        if (toUnsignedLong(qhat) * nextU + Long.MIN_VALUE > est + Long.MIN_VALUE) {
                            qhat--;
                            int rem2 = (int) (toUnsignedLong(rem) + divHighU);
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
                    long qWord = toUnsignedLong(qhat);
                    long product = m0 * qWord;
                    long difference = temp[k] - product;
                    temp[k] = low32(difference);
                    // The borrow is 1 when the low word of the difference is above ~product,
                    // meaning the subtraction wrapped; it is carried into the next product.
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

            // After the last step the remainder fits in temp[0..7], which is below m.
            for (i = 0; i < 8; i++) {
                w[i] = (int) temp[i];
            }
            return;
        }
        }

        // temp[0..7] compared with the modulus
        int cmp;
        // Modes 1 and -1, and unknown modes, end here: the low eight words are compared with m and
        // reduced by at most one subtraction.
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
     * Computes n + m mod p into w, word by word. n, m, p and w must have the same length, and n
     * and m are expected to be below p.
     */
    public static void addMod(final int[] w, final int[] n, final int[] m, final int[] p) {
        long add0;
        long add1 = 0;

        // n + m
        for (int i = 0; i < n.length; i++) {
            add0 = toUnsignedLong(n[i]);
            long mv = toUnsignedLong(m[i]);
            // The carry is the high half of the previous sum, so each step adds two words and at
            // most one carry.
            add1 = (add1 >>> 32) + (add0 + mv);
            w[i] = (int) add1;
        }

        // n + m >= p ? n + m - p : n + m
        if ((int) (add1 >>> 32) != 0 || (compare(w, p) >= 0)) {
            add0 = 0;
            for (int i = 0; i < w.length; i++) {
                add1 = toUnsignedLong(w[i]);
                long gv = toUnsignedLong(p[i]);
                // -(add0 >> 32) is 1 after a borrow and 0 otherwise, because the previous
                // difference's high half is -1 or 0.
                add1 = add1 - gv - -(add0 >> 32);
                add0 = add1;
                w[i] = (int) add0;
            }
        }
    }

}
