package ru.ZalteVio.JCP.math;

import java.util.Arrays;

public class MontgomeryArithmetic {

    public static final long WORD_BASE = 4294967296L;
    public static final int BLOCK_WORDS = 8;
    public static final int FULL_LENGTH = 16;
    public static final String WRONG_USAGE_MESSAGE = "Wrong usage of method";

    /**
     * Callers pass 8-word arrays of 32-bit words, least significant first, and result must hold at
     * least 8 words. The loop ends only when x reaches zero, so modulus and value should not both
     * be even and neither may be zero.
     */
    public static void modInverse(final int[] result, int[] modulus, int[] value) {
        // Binary extended Euclidean algorithm on 256-bit numbers kept as four 64-bit limbs,
        // least significant first, with a signed fifth limb for overflow. The loop keeps
        //   x == p * modulus + q * value,  y == r * modulus + s * value
        // and, once x reaches zero, returns r reduced into [0, value).

        long m0 = combineWords(modulus[1], modulus[0]);
        long m1 = combineWords(modulus[3], modulus[2]);
        long m2 = combineWords(modulus[5], modulus[4]);
        long m3 = combineWords(modulus[7], modulus[6]);

        long v0 = combineWords(value[1], value[0]);
        long v1 = combineWords(value[3], value[2]);
        long v2 = combineWords(value[5], value[4]);
        long v3 = combineWords(value[7], value[6]);

        long x0 = m0;
        long x1 = m1;
        long x2 = m2;
        long x3 = m3;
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

        int comparison;

        while (true) {

            if ((x0 & 1L) == 0) {
                x0 = (x1 << 63) | (x0 >>> 1);
                x1 = (x2 << 63) | (x1 >>> 1);
                x2 = (x3 << 63) | (x2 >>> 1);
                x3 = (x4 << 63) | (x3 >>> 1);
                x4 >>= 1;

                // Adding value to p and subtracting modulus from q leaves p * modulus + q * value
                // unchanged. Doing it only when p or q is odd makes p and q even or odd together,
                // so the halving below loses no bit.
                if ((p0 & 1L) != 0 || (q0 & 1L) != 0) {
                    // p += value
                    long carry = isLessThan(-1L, p0) || isLessThan(~v0, p0) ? 1L : 0L;
                    p0 = p0 + v0;
                    long carry1 = isLessThan(~carry, p1) || isLessThan(~v1, carry + p1) ? 1L : 0L;
                    p1 = p1 + v1 + carry;
                    long carry2 = isLessThan(~carry1, p2) || isLessThan(~v2, carry1 + p2) ? 1L : 0L;
                    p2 = p2 + v2 + carry1;
                    long carry3 = isLessThan(~carry2, p3) || isLessThan(~v3, carry2 + p3) ? 1L : 0L;
                    p3 = p3 + v3 + carry2;
                    p4 = p4 + carry3;

                    // q -= modulus
                    long borrow = isLessThan(q0, q0 - m0) ? 1L : 0L;
                    q0 = q0 - m0;
                    long t = q1 - borrow;
                    long borrow1 = isLessThan(q1, t) || isLessThan(t, t - m1) ? 1L : 0L;
                    q1 = q1 - m1 - borrow;
                    t = q2 - borrow1;
                    long borrow2 = isLessThan(q2, t) || isLessThan(t, t - m2) ? 1L : 0L;
                    q2 = q2 - m2 - borrow1;
                    t = q3 - borrow2;
                    long borrow3 = isLessThan(q3, t) || isLessThan(t, t - m3) ? 1L : 0L;
                    q3 = q3 - m3 - borrow2;
                    q4 = q4 - borrow3;
                }

                // Halving p and q must follow the halving of x so that x == p * modulus + q *
                // value still holds. The shift into p4 and q4 is arithmetic, so negative values
                // keep their sign.
                p0 = (p0 >>> 1) | (p1 << 63);
                p1 = (p1 >>> 1) | (p2 << 63);
                p2 = (p2 >>> 1) | (p3 << 63);
                p3 = (p3 >>> 1) | (p4 << 63);
                p4 >>= 1;

                q0 = (q0 >>> 1) | (q1 << 63);
                q1 = (q1 >>> 1) | (q2 << 63);
                q2 = (q2 >>> 1) | (q3 << 63);
                q3 = (q3 >>> 1) | (q4 << 63);
                q4 >>= 1;

                continue;
            }

            if ((y0 & 1L) == 0) {
                y0 = (y1 << 63) | (y0 >>> 1);
                y1 = (y2 << 63) | (y1 >>> 1);
                y2 = (y3 << 63) | (y2 >>> 1);
                y3 = (y4 << 63) | (y3 >>> 1);
                y4 >>= 1;

                // This is the same parity step as for p and q, applied to r and s so that y == r *
                // modulus + s * value still holds after y is halved.
                if ((r0 & 1L) != 0 || (s0 & 1L) != 0) {
                    // r += value
                    long carry = isLessThan(-1L, r0) || isLessThan(~v0, r0) ? 1L : 0L;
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

            // The signed fifth limbs are compared first and the lower limbs decide only on a tie.
            // x and y never go negative here because the smaller one is always subtracted from the
            // larger.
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

            // Subtracting the smaller of x and y from the larger keeps both non-negative. After
            // it, the difference is even because both were odd, so the next pass halves it again.
            if (comparison >= 0) {
                long t;
                long borrow;
                long borrow1;
                long borrow2;
                long borrow3;

                // x -= y
                borrow = isLessThan(x0, x0 - y0) ? 1L : 0L;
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
                x4 = x4 - y4 - borrow3;

                // p -= r
                borrow = isLessThan(p0, p0 - r0) ? 1L : 0L;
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
                long t;
                long borrow;
                long borrow1;
                long borrow2;
                long borrow3;

                // y -= x
                borrow = isLessThan(y0, y0 - x0) ? 1L : 0L;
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

            // A non-zero x means the reduction is not finished. When x reaches zero, y holds the
            // common divisor, and r is read as the coefficient in front of modulus.
            if (x4 != 0 || x3 != 0 || x2 != 0 || x1 != 0 || x0 != 0) {
                continue;
            }

            // bring r into [0, value)
            while (r4 < 0) {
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

            // This repeats until r < value, so the result lands in [0, value). The comparison is
            // recomputed after every subtraction because r may still exceed value several times
            // over.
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

            // Each 64-bit limb is split back into two 32-bit words, low word first, which mirrors
            // the way combineWords joined them on input.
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
     * Callers pass 16-word arrays of 32-bit words, least significant first, and result must hold
     * at least 16 words. The limb arrays have BLOCK_WORDS + 1 entries so that index 8 carries the
     * sign and overflow.
     */
    public static void modInverseWide(final int[] result, int[] modulus, int[] value) {
        // Same algorithm as modInverse for 512-bit numbers kept as eight 64-bit limbs
        // plus a signed ninth limb; returns s reduced into [0, value).

        long[] x = new long [BLOCK_WORDS + 1];
        long[] y = new long [BLOCK_WORDS + 1];
        long[] u = new long [BLOCK_WORDS + 1];
        long[] v = new long [BLOCK_WORDS + 1];
        long[] q = new long [BLOCK_WORDS + 1];
        long[] r = new long [BLOCK_WORDS + 1];
        long[] s = new long [BLOCK_WORDS + 1];
        long[] p = new long [BLOCK_WORDS + 1];

        x[0] = combineWords(modulus[1], modulus[0]);
        x[1] = combineWords(modulus[3], modulus[2]);
        x[2] = combineWords(modulus[5], modulus[4]);
        x[3] = combineWords(modulus[7], modulus[6]);
        x[4] = combineWords(modulus[9], modulus[8]);
        x[5] = combineWords(modulus[11], modulus[10]);
        x[6] = combineWords(modulus[13], modulus[12]);
        x[7] = combineWords(modulus[15], modulus[14]);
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

        // u and v are the working copies that get halved and subtracted. x and y stay as the
        // original modulus and value, because the parity steps and the final reduction need them.
        System.arraycopy(x,0,u,0,x.length);
        System.arraycopy(y,0,v,0,y.length);

        Arrays.fill(q,0L);
        Arrays.fill(r,0L);
        Arrays.fill(s,0L);
        Arrays.fill(p,0L);

        // This starts u == p * value + q * modulus? Rather, the pairs here start as identity
        // coefficients for u and v. The shown code keeps u's coefficients in q and r, and v's
        // coefficients in s and p.
        p[0] = 1L;
        q[0] = 1L;

        while (true) {
            // u is halved until it is odd. Whenever q or r is odd, value is added to q and modulus
            // is subtracted from r, so both are even and can be halved without losing a bit.
            while ((u[0] & 1L) == 0) {
                shiftRight1(u);
                if ((q[0] & 1L) != 0 || (r[0] & 1L) != 0) {
                    add(q, y);
                    subtractWithBorrow(r,x);
                }
                shiftRight1(q);
                shiftRight1(r);
            }
            while ((v[0] & 1L) == 0) {
                shiftRight1(v);
                if ((s[0] & 1L) != 0 || (p[0] & 1L) != 0) {
                    add(s, y);
                    subtractWithBorrow(p,x);
                }
                shiftRight1(s);
                shiftRight1(p);
            }
            // The smaller of u and v is subtracted from the larger, and the matching coefficient
            // arrays are updated the same way. This keeps both relations true and leaves both
            // numbers non-negative.
            if (compare(u, v) >= 0) {
                subtractWithBorrow(u,v);
                subtractWithBorrow(q,s);
                subtractWithBorrow(r,p);
            } else {
                subtractWithBorrow(v,u);
                subtractWithBorrow(s,q);
                subtractWithBorrow(p,r);
            }

            // The outer loop stops only when all nine limbs of u are zero.
            if (u[8] != 0 || u[7] != 0 || u[6] != 0 || u[5] != 0 || u[4] != 0 || u[3] != 0 || u[2] != 0 || u[1] != 0 || u[0] != 0) {
                continue;
            }

            // s is lifted out of negative range first, because the next loop only subtracts value
            // and would not end if s started below zero.
            while(s[8]<0)
                add(s,y);

            // After this loop s lies in [0, value).
            while(compare(s,y)>=0)
                subtractWithBorrow(s,y);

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
     * This compares two nine-limb numbers from the most significant limb down and returns 1, 0 or
     * -1. Both arrays must have at least 9 entries.
     */
    public static int compare(long[] Lx, long[] Ly) {
        // Index 8 is the signed overflow limb, so the ordering at the top limb decides the sign of
        // the whole number.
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
}
