/*
 * Holds the parameters of a fling and maps a fraction of elapsed time to a position on each axis.
 * The position grows linearly from the start by timeScale times the ratio times velocity, then is
 * clamped to the bound it moves toward.
 */
package com.fenlerel.photoimageview;

public final class FlingState
{
    int startX;
    int startY;
    int minX;
    int minY;
    int maxX;
    int maxY;
    double velocityY;
    double velocityX;
    int duration;
    int timeScale;
    int currentX;
    int currentY;
    int finalX;
    int finalY;
    double deceleration;

    final int computeX(float elapsedTimeRatio)
    {
        int newX = (int) Math.round(startX + timeScale * elapsedTimeRatio * velocityX);
        //bounding
        if (velocityX > 0 && startX <= maxX)
        {
            newX = Math.min(newX, maxX);
        }
        else if (velocityX < 0 && startX >= minX)
        {
            newX = Math.max(newX, minX);
        }
        return newX;
    }

    final int computeY(float elapsedTimeRatio)
    {
        int newY = (int) Math.round(startY + timeScale * elapsedTimeRatio * velocityY);
        //bounding
        if (velocityY > 0 && startY <= maxY)
        {
            newY = Math.min(newY, maxY);
        }
        else if (velocityY < 0 && startY >= minY)
        {
            newY = Math.max(newY, minY);
        }
        return newY;
    }
}
