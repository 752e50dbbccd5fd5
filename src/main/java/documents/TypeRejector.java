/*
 * Rejects any argument by always throwing IllegalArgumentException.
 */
package documents;

public abstract class TypeRejector
{

    public static void rejectUnknown(Object candidate)
    {
        throw new IllegalArgumentException();
    }

}
