/*
 * A no-argument task whose single method may throw any Throwable, checked or unchecked.
 */
package app.image.display;

public abstract interface ThrowingTask
{
    public abstract void execute()
            throws Throwable;
}
