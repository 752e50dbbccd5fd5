package garlera.applications.allmakers;

import garlera.applications.office.planmaker.R;

/**
 * The app's layouts and menu under the names that the shared code uses.
 */
public class Layouts
{
    public static final int dialogGetLanguage = R.layout.dialog_get_language;
    public static final int languageItem = R.layout.language_item;
    public static final int dialogNoneArmCpu = R.layout.dialog_none_arm_cpu;
    public static final int optionsMenu = R.menu.options;
}
