/*
 * Holds one static, mutable appKey shared across the app, null until some code assigns it.
 */
package s2;

public class AppConfig
{
    public static String appKey;
}
