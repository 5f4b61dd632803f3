/*
 * Computes a 32-bit checksum over int arrays from two running state words. Each input word is
 * mixed into the two states in turn through a CRC-style shift. The static checkMem32 and
 * verifyMem32 hash a range in one pass. An instance instead takes data in chunks through update
 * and reports the sum through get. The parity of count records which state takes the next word, so
 * splitting the input across update calls gives the same sum as one pass.
 */
package ru.ZalteVio.JCP.Digest;

public class CheckMemory {
  
  public static final int DEFAULT_SEED = 0xb2ad9625;
  
  public static final int INITIAL_STATE_1 = 0x3275aed6;
  public static final int INITIAL_STATE_2 = 0xeeeeeeec;

  public int state1 = INITIAL_STATE_1;
  public int state2 = INITIAL_STATE_2;
  
  public int count = 0;

  /**
   * Shifts right by one bit and XORs in DEFAULT_SEED when the low bit that falls off was 1. For
   * example, 2 gives 1, and 3 gives 1 ^ DEFAULT_SEED.
   */
  public static int crcShift( int arg ) {
    int arg1 = arg >>> 1;
    if( ( arg & 1 ) != 0 ) {
      arg1 ^= DEFAULT_SEED;
    }

    return arg1;
  }

  // без проверки длины
  public static int checkMem32( int[] data, 
                                int start, 
                                int len
                              ) {
    // Empty input yields 0, the same value get returns before any update.
    if( len == 0 ) {
      return 0;
    }

    int data1 = start;
    int state1 = INITIAL_STATE_1;
    int state2 = INITIAL_STATE_2;

    for( int i = 0; i < ( len >> 1 ); i++ ) {
      state1 = ( crcShift( state1 ) ^ state2 ) ^ data[ data1++ ];
      state2 = crcShift( state2 ) ^ state1 ^ data[ data1++ ];
    }

    if( ( len & 1 ) != 0 ) {
      state1 = crcShift( state1 ) ^ state2 ^ data[ data1++ ];
    }

    return state1 + state2;
  }

  // без проверки длины
  public static boolean verifyMem32( int[] data, 
                                     int start, 
                                     int len, 
                                     int result
                                   ) {
    // Unlike checkMem32, an empty range always fails verification, even when result is 0.
    if( len == 0 ) {
      return false;
    }

    int data1 = start;
    int state1 = INITIAL_STATE_1;
    int state2 = INITIAL_STATE_2;

    for( int i = 0; i < ( len >> 1 ); i++ ) {
      state1 = ( crcShift( state1 ) ^ state2 ) ^ data[ data1++ ];
      state2 = ( crcShift( state2 ) ^ state1 ) ^ data[ data1++ ];
    }

    if( ( len & 1 ) != 0 ) {
      state1 = crcShift( state1 ) ^ state2 ^ data[ data1++ ];
    }

    return result == ( state1 + state2 );
  }
  
  public int get(){
    if( count == 0 )
      return 0;
    return state1 + state2;
  }  
  
  public void reset(){
    state1 = INITIAL_STATE_1;
    state2 = INITIAL_STATE_2;    
    
    count = 0;
  }  

  public void update( int[] data,
                      int offset,
                      int len
                      ) {

    // An odd count means the last call fed only state1, so the first word here completes that pair
    // into state2.
    if( ( count & 1 ) != 0 && len != 0 ) { // осталось неиспользованая часть CRC_Radix
      state2 = state1 ^ crcShift( state2 );
      state2 ^= data[ offset ];
      
      count++;
      len--;
      offset++;
    }

    for( int i = 0; i < ( len >> 1 ); i++ ) {
      state1 = ( crcShift( state1 ) ^ state2 ) ^ data[ offset++ ];
      state2 = ( crcShift( state2 ) ^ state1 ) ^ data[ offset++ ];
      count += 2;
    }

    if( ( len & 1 ) != 0 ) {
      state1 = state2 ^ crcShift( state1 );
      state1 ^= data[ offset ];
      count++;
    }
  }
}
