package garlera.applications.allmakers;

import garlera.applications.office.planmaker.R;

/**
 * The app's dictionary language arrays: names and codes in the same order.
 */
public class LanguageKeys
{
    public static final int languageNames = R.array.languageNames;
    public static final int languageCodes = R.array.languageCodes;
}
