package garlera.applications.allmakers;

import garlera.applications.office.planmaker.R;

/**
 * The app's strings under the names that the shared code uses.
 */
public class Strings
{
    public static final int chooseFileType = R.string.chooseFileType;
    public static final int chooseSaveType = R.string.chooseSaveType;
    public static final int noArmCpuTitle = R.string.noArmCpuTitle;
    public static final int noArmCpuFatal = R.string.noArmCpuFatal;
    public static final int noArmCpuWarning = R.string.noArmCpuWarning;
    public static final int okButtonText = R.string.okButtonText;
    public static final int dictionaryUrl = R.string.dictionaryUrl;
}
