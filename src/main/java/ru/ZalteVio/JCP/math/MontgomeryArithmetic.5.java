package ru.ZalteVio.JCP.math;

import java.util.Arrays;

public class MontgomeryArithmetic {

    public static final int BLOCK_WORDS = 8;

    /**
     * Multiplies the 16-word numbers {@code x} and {@code y} into {@code product} and reduces the
     * product by {@code modulus} into {@code result}; {@code mode} (-1, 1 or 2) selects the reduction.
     */
    public static void montgomeryMultiply2(int[] result, int[] x, int[] y, int[] modulus, int mode, long[] product) {
        // The modulus limbs are cached as unsigned values, because the adjustment and comparison
        // steps below read them many times.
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
        // Trailing zero limbs of x are skipped so the multiply loops run only over significant
        // limbs. topX is -1 when x is entirely zero.
        for (topX = 15; topX >= 0 && x[topX] == 0; --topX) {
        }

        int topY;
        for (topY = 15; topY >= 0 && y[topY] == 0; --topY) {
        }

        int lenX = topX + 1;
        int lenY = topY + 1;
        // A zero operand makes the product zero, so result is cleared and no reduction is done.
        // This holds for every mode, including 2.
        if (lenX != 0 && lenY != 0) {
            long carry = 0L;

            // The first row stores into product instead of adding to it. For that reason, product
            // does not need to be cleared beforehand.
            for (int i = 0; i < lenX; ++i) {
                long word = toUnsignedLong(x[i]);
                // This sum cannot overflow an unsigned 64-bit value. (2^32-1)^2 + (2^32-1) is
                // below 2^64, and >>> reads the high word as unsigned.
                long sum = toUnsignedLong(y[0]) * word + carry;
                carry = sum >>> 32;
                product[i] = low32(sum);
            }

            // The final carry of the first row becomes the next limb. Later rows add to it rather
            // than assume it is zero.
            product[lenX] = carry;

            for (int row = 1; row < lenY; ++row) {
                long rowCarry = 0L;
                for (int col = 0; col < lenX; ++col) {
                    long word = toUnsignedLong(x[col]);
                    long mul = toUnsignedLong(y[row]) * word;
                    int index = row + col;
                    // Worst case: (2^32-1) + (2^32-1)^2 + (2^32-1) = 2^64 - 1, which still fits
                    // unsigned. Masking product[index] to its low 32 bits is what keeps this
                    // bound.
                    long sum = low32(product[index]) + mul + rowCarry;
                    rowCarry = sum >>> 32;
                    product[index] = low32(sum);
                }
                // Limb row + lenX has not been written by earlier rows, so the row carry is stored
                // rather than added.
                product[row + lenX] = rowCarry;
            }

            // The limbs above the real product length are cleared up to index 32. The reduction
            // reads product[16..31] as the high half even when the operands were short, so stale
            // values there would corrupt the result.
            Arrays.fill(product, lenX + lenY, 33, 0L);
            // carryOut and cmp are only given their final values inside the branches below.
            long carryOut = 1L;
            int cmp = -1;
            long acc;
            // Mode -1 and mode 1 fold the high half into the low half in place. Mode 2 delegates
            // entirely and returns, so it skips the final comparison. Any other mode value
            // performs no folding. In that case the final step works on limbs 0..15 alone, and the
            // high limbs are ignored.
            if (mode != -1) {
                if (mode != 1) {
                    if (mode == 2) {
                        // The whole 33-entry product buffer and the modulus are passed on. result
                        // is written by modReduce, not here.
                        modReduce(product, result, modulus);
                        return;
                    }
                } else {
                    // In this branch, factor is twice the lowest modulus limb, truncated to 32
                    // bits. For example, m0 = 0x80000001 gives factor = 0x00000002. The high limbs
                    // times factor form q0..q15. The final carry word times factor is added at
                    // limb 0, and q is then subtracted from the low 16 limbs.
                    long factor = low32(m0 << 1);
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
                    // The last carry word (bits above q15) is multiplied by factor once more. Only
                    // the low 32 bits of that product are added into product[0].
                    acc = low32(acc >>> 32) * factor;
                    acc = low32(acc) + product[0];
                    product[0] = low32(acc);
                    int topCarry;
                    carryChain:
                    {
                        // Bit 32 of acc is the carry out of a 32-bit limb sum. For example,
                        // 0xFFFFFFFF + 1 = 0x1_0000_0000, so 4294967296L (2^32) tests it. The
                        // chain adds 1 to each higher limb only while the carry keeps going. If it
                        // passes limb 15, topCarry becomes 1. Otherwise control falls out of the
                        // nested ifs, and topCarry becomes 0.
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

                    // The subtraction starts from limb 0, after the carry above has been added
                    // into the low limbs. Reversing those two steps would change topCarry and the
                    // borrow that are compared at line 217.
                    acc = product[0] - q0;
                    product[0] = low32(acc);
                    // Borrow idiom: after a subtraction, acc >> 32 is an arithmetic shift. It
                    // gives -1 when the limb went below zero and 0 otherwise, so negating it
                    // yields a borrow of 1 or 0. For example, 0 - 1 = -1, -1 >> 32 = -1, and the
                    // borrow is 1. The low32 store keeps the wrapped limb, here 0xFFFFFFFF.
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
                    // topCarry is the carry that came off limb 15 while adding the folded top
                    // word. The expression on the right is the borrow off limb 15 from subtracting
                    // q. When they are equal they cancel, and the 16-limb value needs no
                    // adjustment. Otherwise the modulus is added or subtracted below.
                    if (topCarry != (int) (-(acc >> 32))) {
                        // A borrow with no carry means the running value went negative. The
                        // modulus is added back. If that first addition produces no carry off limb
                        // 15, the value is still negative, so the modulus is added a second time.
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
                            // A carry with no borrow means the value overflowed 16 limbs. The
                            // modulus is subtracted. If that subtraction does not borrow, the
                            // modulus is subtracted a second time.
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

                    // After the adjustments, the 16-limb value is compared with the modulus from
                    // the top limb down. If it is at least the modulus, the modulus is subtracted
                    // once more.
                    int order;
                    acc = product[15];
                    // The comparison is unsigned, because every limb is held masked to 32 bits in
                    // a long. order is 0 only when all 16 limbs are equal, and that case also
                    // subtracts.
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

                    // This subtraction ignores the borrow out of limb 15. It runs only when the
                    // value is at least the modulus, so no borrow is expected.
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
                // In this branch, factor is the two's-complement negation of the lowest modulus
                // limb, taken as an unsigned 32-bit value. For example, modulus[0] = 5 gives
                // factor = 0xFFFFFFFB. The high 16 limbs (product[16..31]) are multiplied by
                // factor, giving 17 words q0..q16. These words are then added to the low 16 limbs.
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
                long q16 = low32(acc >>> 32);
                // The high half has already been consumed into q0..q16. Clearing product[16] keeps
                // only limbs 0..15 meaningful from here on.
                product[16] = 0L;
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
                // The carry off limb 15 from the addition above is folded into the 17th quotient
                // word before that word is multiplied by factor again. The low 32 bits of that
                // second product are then added at limb 0.
                acc = low32(acc >>> 32 != 0L ? q16 + 1L : q16) * factor;
                acc = low32(acc) + product[0];
                product[0] = low32(acc);
                // carryOut starts at 1. The break skips line 603, so carryOut stays 1 only when
                // the +1 carry runs off the top of limb 15. Every other path falls out of the
                // block and clears it.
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

                // The carry ran past limb 15, so the modulus is subtracted. If that subtraction
                // does not borrow, the modulus is subtracted a second time.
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
                    // The borrow is masked to 32 bits before the zero test. It is therefore 0 only
                    // when limb 15 did not borrow.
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

            // Final conditional subtraction for every mode except 2. cmp stays at its initial -1
            // when the value is below the modulus. It becomes 1 when the value is above and 0 when
            // it is equal, so equal values are reduced to zero.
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

            // A single subtraction is enough here only if the value is below twice the modulus.
            // The (int) casts store the low 32 bits of each limb into result.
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
                // The value is already below the modulus, so its 16 limbs are copied into result.
                // The casts drop nothing, because each limb is already masked to 32 bits.
                for (int i = 0; i < 16; ++i) {
                    result[i] = (int) product[i];
                }
            }

        } else {
            // Only result[0..15] is cleared. product is left as it was.
            Arrays.fill(result, 0, 16, 0);
        }
    }

}
