/*
 * Packs two signed integers into one non-negative integer and unpacks it again. pair folds each
 * sign into parity, then orders the two values by squares. unpair finds the floor square root and
 * reverses both steps.
 */
package app.math;

import java.math.BigInteger;

public class BigPairing {
    public static final BigInteger TWO = new BigInteger( "2" );

    public static BigInteger pair( BigInteger a, BigInteger b ) {
      // Sign folding maps 0, 1, 2 to 0, 2, 4 and -1, -2 to 1, 3, so every folded value is
      // non-negative; halve undoes it.
      if ( a.signum() >= 0 ) a = TWO.multiply( a );
      else a = TWO.negate().multiply( a ).subtract( BigInteger.ONE);
      if ( b.signum() >= 0 ) b = TWO.multiply( b );
      else b = TWO.negate().multiply( b ).subtract( BigInteger.ONE);
      // Example: pair(-1, 2) folds to 1 and 4, and since 1 < 4 it returns 16 + 1 = 17.
      if ( a.compareTo( b ) >= 0 )
        return a.multiply( a ).add( a ).add( b );
      else return b.multiply( b ).add( a );
    }

    public static BigInteger halve( BigInteger a ) {
        if ( a.testBit( 0 ) )
          return a.divide( TWO ).negate().subtract( BigInteger.ONE);
        else return a.divide( TWO );
    }

    public static BigInteger[] unpair( BigInteger c ) {
      BigInteger z1 = BigInteger.ONE;
      BigInteger z2 = c.shiftRight(1).add(TWO);
      // (z1 - 1)^2 <= c < (z2 + 1)^2 under the invariant
      while ( z2.compareTo( z1 ) >= 0 ) {
        BigInteger z3 = z1.add( z2 ).shiftRight(1);
        if ( z3.multiply( z3 ).compareTo( c ) > 0 )
          z2 = z3.subtract( BigInteger.ONE);
        else z1 = z3.add( BigInteger.ONE);
      }
      // z1 - 1 = floor( sqrt( c ) )
      BigInteger s = z1.subtract( BigInteger.ONE );
      BigInteger m = c.subtract( s.multiply( s ) );
      // m < s happens only for pair's second branch; unpair(17) finds s = 4 and m = 1, which gives
      // back (-1, 2).
      if ( s.compareTo( m ) > 0 ) {
        return new BigInteger[] { halve( m ), halve( s ) };
      } else {
        return new BigInteger[] { halve( s ), halve( m.subtract( s ) ) };
      }
    }


}
