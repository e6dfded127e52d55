/*
 * Holds drawing settings for a showcase: a size for rectangle highlights, a radius for circles,
 * and two paints.
 */
package app.showcase;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

public class ShowcasePaints implements ShowcaseStyle {

    public int height;
    public int width;

    public final Paint clearPaint;

    {
        //Create the Paint for clean background
        clearPaint = new Paint();
        // Fully transparent white with multiply blending and antialiasing, set up in the
        // initializer before the constructor body runs.
        clearPaint.setColor( 0x00ffffff );
        clearPaint.setAlpha( 0 );
        PorterDuffXfermode pdMode = new PorterDuffXfermode( PorterDuff.Mode.MULTIPLY );
        clearPaint.setXfermode( pdMode );
        clearPaint.setAntiAlias( true );
    }

    public float radius;
    public final Paint paint;
    public int padding;


    public ShowcasePaints(){
        paint = new Paint();
    }
}
