package ru.ZalteVio.JCP.math;

public class MontgomeryArithmetic {
  public static final long WORD_BASE = 4294967296L;
  public static final int BLOCK_WORDS = 8;
  public static final int FULL_LENGTH = 16;
  public static final String WRONG_USAGE_MESSAGE = "Wrong usage of method";

  public static void montReduce(int[] result, int[] value, int[] modulus, int[] temp) {
    addMod(temp, value, value, modulus);
    addMod(result, temp, value, modulus);
  }

  public static void montSquareReduce(int[] result, int[] value, int[] modulus, int[] temp) {
    addMod(temp, value, value, modulus);
    addMod(temp, temp, temp, modulus);
    addMod(result, temp, temp, modulus);
    addMod(result, result, temp, modulus);
  }

  public static long toUnsignedLong(int value) {
    // Zero-extends the int. For example, -1 becomes 4294967295, which is WORD_BASE - 1.
    return ((long) value << 32) >>> 32;
  }

  public static long combineWords(int high, int low) {
    // Masking low stops its sign bits from overwriting high. For example, high = 1 and low = -1
    // give 0x1FFFFFFFF, which is 8589934591.
    return (low & 0xffffffffL) | ((long) high << 32);
  }

  // result = minuend - subtrahend; when subtrahend > minuend the modulus is added to the minuend first.
  // Works on 8 or 16 words of 32 bits, depending on the length of result.
  public static void addThenSubtract(int[] result, int[] minuend, int[] subtrahend, int[] modulus) {
    // The borrow-in or modulus decision is made once, before any word of result is written, so
    // result may share an array with minuend or subtrahend.
    int cmp = compare(subtrahend, minuend);
    // Words 8 to 15 stay at -1 for 8-word values and are never read in that case.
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
    // Every branch below picks 8 or 16 words from result.length alone, so minuend, subtrahend and
    // modulus must hold at least that many words.
    if (cmp > 0) {
      // The shift pair zero-extends each int, so the sum of two words plus a carry fits in a long
      // and bit 32 is the carry into the next word.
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
      if (result.length == 8) {
        w15 = -1L;
        w9 = -1L;
        w10 = -1L;
        w11 = -1L;
        w12 = -1L;
        w13 = -1L;
        w14 = -1L;
      } else {
        // In the 16-word case word 7 is no longer the top, so its carry is split off and passed on
        // like the others.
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
        // The top word keeps its carry bits here too. They are dropped when result[15] is cast to
        // int.
        w15 = (sum14 >>> 32) + (((long) minuend[15] << 32 >>> 32) + ((long) modulus[15] << 32 >>> 32));
      }
    } else {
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
    // A negative difference has -1 in its high half. Negating diff >> 32 turns that into a borrow
    // of 1, or 0 when there was no borrow. For example, 0 - 1 gives -1, so the borrow is 1 and
    // result[0] is 0xFFFFFFFF.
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
    // In the 8-word case the borrow out of word 7 is dropped by the int cast.
    long diff7 = w7 - ((long) subtrahend[7] << 32 >>> 32) - (int) -(diff6 >> 32);
    result[7] = (int) diff7;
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
    long word = minuend[0];
    long borrow = 0L;
    // The borrow-out test reads minuend[0] before it is changed, so this line must stay ahead of
    // the subtraction.
    int borrowOut = (isLessThan(word, word - borrow)) || (isLessThan(minuend[0] - borrow, minuend[0] - borrow - subtrahend[0])) ? 1 : 0;
    minuend[0] -= (subtrahend[0] + borrow);
    // The borrow is always 0 or 1 and feeds the next word's subtraction.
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
    // Word 8 is the top word. Its borrow out is not kept, and minuend and subtrahend must both
    // hold at least 9 words.
    minuend[8] -= (subtrahend[8] + borrow);
  }
}
