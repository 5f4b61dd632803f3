package ru.ZalteVio.JCP.math;

public class MontgomeryArithmetic {
    
    /**
     * Radix of one 32-bit word, 2^32 = 4294967296; it is a long because it does not fit in an int.
     */
    public static final long WORD_BASE = 1L << 32;
    /**
     * Eight 32-bit words give 256 bits, the word count of the short form that compare reads.
     */
    public static final int BLOCK_WORDS = 8;
    /**
     * 16 words (512 bits), the word count of the long form that compare reads when both arrays are
     * longer than eight.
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
        // Default result: each branch below sets -1 or 0 only when it proves that case, so every
        // other outcome falls through to 1.
        int result = 1;
        
        // Both arrays must be longer than eight to take the sixteen-word path; if either has eight
        // or fewer words, only the lowest eight are compared. Both arrays then need at least
        // sixteen words, or at least eight on the short path, or an ArrayIndexOutOfBoundsException
        // is thrown. Words above index 15 are never read.
        if ((el1.length > 8) && (el2.length > 8)) {
            
            // Words are checked from the highest index down, so the first differing word decides
            // the order and lower words are not read.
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
                                                                        
                                                                        // Only reached when indices 15 through 1 all
                                                                        // matched, so equal lowest words mean the two values
                                                                        // are equal.
                                                                        if (el1[0] == el2[0]) {   // already 15 equal indices
                                                                            
                                                                            result = 0;
                                                                            
                                                                        } else if (((long) el1[0] << 32) >>> 32 <= ((long) el2[0] << 32) >>> 32) {
                                                                            
                                                                            // The <= acts as a strict < here, because equality
                                                                            // was already ruled out in the if above. Shifting
                                                                            // left then unsigned-right by 32 zero-extends the
                                                                            // int, so a word of -1 compares as 4294967295 rather
                                                                            // than below 0.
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
            
            // Short path: the same highest-first unsigned comparison over indices 7 down to 0.
            // Because it is taken whenever either array has eight or fewer words, a longer array's
            // upper words are ignored, so values that differ only above index 7 compare as equal.
            if (el1[7] == el2[7]) {
                
                if (el1[6] == el2[6]) {
                    
                    if (el1[5] == el2[5]) {
                        
                        if (el1[4] == el2[4]) {
                            
                            if (el1[3] == el2[3]) {
                                
                                if (el1[2] == el2[2]) {
                                    
                                    if (el1[1] == el2[1]) {
                                        
                                        // Only reached when indices 7 through 1 all matched.
                                        if (el1[0] == el2[0]) {   // already 7 equal indices
                                            
                                            result = 0;
                                            
                                        } else if (((long) el1[0] << 32) >>> 32 <= ((long) el2[0] << 32) >>> 32) {
                                            
                                            // Zero-extended unsigned comparison; for example a
                                            // word 0x80000000 (int -2147483648) becomes 2147483648
                                            // and is greater than 1.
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
        
        // Single exit point, always -1, 0 or 1.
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
        // The first call reads y and writes into x. The next two calls take x for every operand
        // role but the modulus, so they must run after this one and in this order. x must not be
        // the same array as z, and z is passed unchanged as the modulus to all three calls.
        addMod(x, y, y, z);
        // Same array passed in every operand position but the modulus, so this call depends on
        // addMod accepting aliased arguments.
        addMod(x, x, x, z);
        addMod(x, x, x, z);
    }


}
