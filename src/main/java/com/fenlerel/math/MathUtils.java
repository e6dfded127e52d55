/*
 * Static numeric helpers that keep no state: clamping, tolerance-based equality, integer-point
 * distance, fixed-point conversion, wrapping angles into 0..359, and the whole-pixel size of an
 * image after an Android Matrix transform.
 */
package com.fenlerel.math;

import android.graphics.Matrix;
import android.graphics.Point;

import com.fenlerel.android.ui.Debug;

public class MathUtils {
   public static float clamp(float value, float min, float max) {
      // Callers must pass min strictly below max.
      Debug.assrt(min < max);
      if(value < min) {
         value = min;
      } else if(value > max) {
         value = max;
      }

      return value;
   }

   public static boolean equal(double a, double b) {
      return equal(a, b, 1.0E-6D, false);
   }

   public static boolean equal(double a, double b, double epsilon, boolean nanEquals) {
      double diff = Math.abs(a - b);
      boolean result;
      if(diff < epsilon) {
         result = true;
      } else if(nanEquals && Double.isNaN(diff) && Double.compare(a, b) == 0) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static double euclideanDistance(int x1, int y1, int x2, int y2) {
      int dx = x2 - x1;
      int dy = y2 - y1;
      return Math.sqrt((double)(dy * dy + dx * dx));
   }

   public static float fixedToFloat(int value, int fractionBits) {
      // Divides by 2^fractionBits, e.g. 384 with 8 bits gives 384/256 = 1.5.
      return (float)value / (float)(1 << fractionBits);
   }

   public static int normalizeAngle(int angle) {
      if(angle < 0) {
         // Maps negatives up, e.g. -30 gives 330; -360 gives 360, which the next check turns into
         // 0.
         angle = 360 - -angle % 360;
      }

      if(angle >= 360) {
         angle %= 360;
      }

      return angle;
   }

   public static boolean sameFloat(float a, float b) {
      return sameFloat(a, b, 1.0E-6F);
   }

   public static boolean sameFloat(float a, float b, float epsilon) {
      return Math.abs(a - b) < epsilon;
   }

   public static void transformImageSize(float width, float height, Matrix matrix, Point outSize, float[] buffer) {
      // Maps the edge vectors (width,0) and (0,height); mapVectors skips translation, so their
      // lengths are the scaled and rotated side lengths.
      if(!matrix.isIdentity()) {
         float[] vectors = buffer;
         // A caller-supplied buffer needs at least four floats.
         if(buffer == null) {
            vectors = new float[4];
         }

         vectors[0] = width;
         vectors[1] = 0.0F;
         vectors[2] = 0.0F;
         vectors[3] = height;
         matrix.mapVectors(vectors, 0, vectors, 0, 2);
         width = (float)Math.sqrt((double)(vectors[0] * vectors[0] + vectors[1] * vectors[1]));
         height = (float)Math.sqrt((double)(vectors[2] * vectors[2] + vectors[3] * vectors[3]));
      }

      int sizeX;
      // Rounds up, with at least one pixel per side.
      if(width < 1.0F) {
         sizeX = 1;
      } else {
         sizeX = (int)Math.ceil((double)width);
      }

      int sizeY;
      if(height < 1.0F) {
         sizeY = 1;
      } else {
         sizeY = (int)Math.ceil((double)height);
      }

      outSize.x = sizeX;
      outSize.y = sizeY;
   }
}
