/*
 * Holds a colour as one packed ARGB int built with android.graphics.Color.argb. The three-argument
 * constructor makes the colour fully opaque. Equality and the hash both use only that int.
 */
package com.fenlerel.awt;

import java.io.Serializable;

public class Color implements Serializable
{
    public static final long serialVersionUID = -2090863604622301719L;

    public final static Color TRANSPARENT = new Color(0, 0, 0, 0);

    public final static Color WHITE = new Color(255, 255, 255);

    public final static Color LIGHT_GRAY = new Color(204, 204, 204);

    public final static Color BLACK = new Color(0, 0, 0);

    static
    {
        new Color(255, 0, 0);
        new Color(136, 136, 136);
        new Color(68, 68, 68);
        new Color(0, 0, 255);
    }

    public int _argb;

    public Color(int r, int g, int b, int a)
    {
        _argb = android.graphics.Color.argb(a, r, g, b);
    }

    public Color(int r, int g, int b)
    {
        _argb = android.graphics.Color.argb(255, r, g, b);
    }

    @Override
    public boolean equals(Object obj)
    {
        // Two colours are equal only when all four channels match, alpha included.
        return (obj == null) || !(obj instanceof Color) ? false : _argb == ((Color) obj)._argb;
    }

    @Override
    public int hashCode()
    {
        return 31 + _argb;
    }

    @Override
    public String toString()
    {
        // Prints the RGB part as six uppercase hex digits and drops alpha, so WHITE gives "FFFFFF"
        // and TRANSPARENT and BLACK both give "000000".
        return String.format("%06X", _argb & 0xFFFFFF);
    }
}
