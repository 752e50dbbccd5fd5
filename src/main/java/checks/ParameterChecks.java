package checks;

public final class ParameterChecks
{
    private ParameterChecks()
    {
    }

    /**
     * Throws a NullPointerException that names the parameter when its value is null.
     */
    public static void checkNotNull(Object value, String name)
    {
        if (value == null)
        {
            throw new NullPointerException("Parameter " + name + " must not be null");
        }
    }
}
