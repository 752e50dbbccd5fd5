package garlera.applications.allmakers;

import garlera.applications.office.planmaker.R;

/**
 * The app's view and menu ids under the names that the shared code uses.
 */
public class Ids
{
    public static final int languageList = R.id.languageList;
    public static final int closeButton = R.id.closeButton;
    public static final int languageName = R.id.languageName;
    public static final int progress = R.id.progress;
    public static final int status = R.id.status;
    public static final int message = R.id.message;
    public static final int dontShowAgain = R.id.dontShowAgain;
    public static final int okButton = R.id.okButton;
    public static final int menuOpen = R.id.menuOpen;
    public static final int menuSaveAs = R.id.menuSaveAs;
    public static final int menuDictionaries = R.id.menuDictionaries;
}
