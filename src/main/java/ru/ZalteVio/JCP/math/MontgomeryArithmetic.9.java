package ru.ZalteVio.JCP.math;

/**
 * @class MontgomeryArithmetic
 *
 * Low-level arithmetic.
 *
 */
public class MontgomeryArithmetic {

    public static final long WORD_BASE = 0x100000000L;

    /**
     * Shifts a 9-word array right by one bit,
     * the top word is shifted arithmetically.
     *
     * @param resultArr
     */
    public static void shiftRight1(long resultArr[]) {
        // The words are shifted from the lowest upward, so each read of resultArr[i+1] still sees
        // its value from before the shift.
        resultArr[0] = (resultArr[0] >>> 1) | (resultArr[1] << 63);
        resultArr[1] = (resultArr[1] >>> 1) | (resultArr[2] << 63);
        resultArr[2] = (resultArr[2] >>> 1) | (resultArr[3] << 63);
        resultArr[3] = (resultArr[3] >>> 1) | (resultArr[4] << 63);
        resultArr[4] = (resultArr[4] >>> 1) | (resultArr[5] << 63);
        resultArr[5] = (resultArr[5] >>> 1) | (resultArr[6] << 63);
        resultArr[6] = (resultArr[6] >>> 1) | (resultArr[7] << 63);
        resultArr[7] = (resultArr[7] >>> 1) | (resultArr[8] << 63);
        // Only the top word is shifted with sign extension, so a negative top word stays negative;
        // the other eight words take the low bit of their upper neighbour into bit 63.
        resultArr[8] >>= 1;
    }

    /**
     * Reduces the 32-bit words held in aIntArr modulo the 16-word value
     * nIntArr by long division and writes the remainder to resultArr.
     * aIntArr is used as scratch space.
     *
     */
    public static void modReduce(long[] aIntArr, int[] nIntArr, int[] resultArr) {

        // The shift left then unsigned shift right zero-extends the int, so a word such as
        // 0xFFFFFFFF becomes 4294967295 rather than -1.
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

        // A zero top divisor word would make msv zero, and the quotient estimate below divides by
        // msv.
        if (n15==0) {
            throw new ArithmeticException("Wrong usage of method");
        }

        int check = 0;
        // When words 16 to 31 are all zero, the dividend fits in 16 words and is compared word by
        // word with the divisor, from the top word down.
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
            // Any non-zero word at index 16 or above makes the dividend larger than any 16-word
            // divisor.
            check = 1;
        }


        // A dividend smaller than the divisor is already its own remainder; only the low 16 words
        // are copied.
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
        // shift is one past the index of the highest non-zero word, so it is always at least 16;
        // for example, a top non-zero word at index 20 gives shift 21 and a first quotient
        // position of 5.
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

        // The divisor must be normalised, with bit 31 of its top word set. The two-word quotient
        // estimate relies on this to be at most two too large.
        if (((n15 & 0xFFFFFFFF80000000L) == 0)) {
            throw new ArithmeticException("Wrong usage of method");
        }

        // The word just above the highest non-zero word becomes the top word of the first two-word
        // window, so it must start at zero.
        aIntArr[shift]=0;

        /**
         *  Unsigned comparisons of ints are done by adding Integer.MIN_VALUE
         *  (Long.MIN_VALUE for longs) to both sides and comparing signed.
         */
        int msw = shift - 16; // position of the current quotient word
        // Each pass divides the 17-word window aIntArr[msw..msw+16] by the divisor and gives one
        // quotient word; msw counts down to 0.
        long msv = n15; // most significant word of the divisor
        while (msw >= 0) {
            /**
             *  Estimate the quotient word from the two top words of the remainder
             */
            int x = (int) aIntArr[msw + 16];
            int ax = x + Integer.MIN_VALUE;
            int y = (int) aIntArr[msw + 15];
            int whole = 0;
            boolean est = false;
            int reminder = 0;
            // If the top remainder word equals the top divisor word, the true quotient word cannot
            // be larger than 0xFFFFFFFF, so it is capped there. est is set when x + y overflows 32
            // bits. The remainder is then at least 2^32 and the refinement step cannot lower the
            // estimate.
            if (x == (int) msv) {
                whole = -1;
                reminder = x + y;
                est =((reminder + Integer.MIN_VALUE) < ax);
                } else {

                   long number = y;
                   long dividend=(number << 32 >>> 32) | ((long) x << 32);
                   // A non-negative 64-bit dividend can use signed division directly.
                   if (dividend >= 0) {
                       whole = (int) (dividend / msv);
                       reminder = (int) (dividend - (long) whole * msv);
                   } else {
                       // Approximate the quotient and reminder
                       if (msv == 1) {
                           whole = (int) dividend;
                       } else {
                           // Halving both operands keeps the quotient inside the signed range. The
                           // loops that follow correct the estimate by whole multiples of msv
                           // until the remainder lies in [0, msv).
                           long q =(long) (dividend >>> 1) / (msv >>> 1);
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
            if (whole != 0){

                /**
                 *  Refine the estimate using the next divisor word
                 */
                if (!est) {
                    long nextx = aIntArr[msw + 14]; // next word
                    long nextxl = (long) reminder << 32 >>> 32; // remainder as unsigned
                    // Adding Long.MIN_VALUE to both sides makes the signed comparison p > x3 an
                    // unsigned comparison. The test checks whether whole times n14 exceeds the
                    // remainder joined with the next dividend word.
                    long p = ((long) whole << 32 >>> 32) * n14 + Long.MIN_VALUE;
                    long x3 = (nextxl << 32 | nextx) + Long.MIN_VALUE;
                    if (p > x3) {
                      whole--;
                      // After lowering the quotient, the remainder grows by msv. A second
                      // correction is tried only when that sum still fits in 32 bits, which means
                      // newreminder >= msv.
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
                // nt is the quotient word zero-extended, so each product nX * nt fits in 64 bits:
                // at most (2^32-1)^2.
                long nt = (long)whole << 32 >>> 32;

                long product = 0 + n0 * nt;
                long carry = product >>> 32;
                // Each word keeps only its low 32 bits. The borrow is found by checking whether
                // the new word is larger than the complement of the low product half, and it is
                // then added to the carry for the next word.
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


            // The divisor is added word by word, and each carry is the bits above 32 of the
            // previous sum.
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

            msw--;
        }

        // After the last pass, the remainder is in the low 16 words of aIntArr.
        for ( int i = 0; i < 16; i++ ) {
            resultArr[i] = (int)aIntArr[i];
        }
    }

    /**
     * This compares two longs as unsigned values. When the top bits differ, the value with top bit
     * 1 is the larger one; when they match, a signed comparison gives the same order.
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
