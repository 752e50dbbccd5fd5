/*
 * Maps options menu item ids to dialogs. Open shows the type chooser, Save As shows it with an
 * ACTION_CREATE_DOCUMENT intent, and Dictionaries shows the language download dialog.
 */
package w2;

import android.content.Intent;
import android.view.MenuItem;

import app.dialogs.GetLanguageDialog;
import app.dialogs.TypeChooserDialog;
import garlera.applications.allmakers.R;

/**
 * Opens the dialog of each options menu item.
 */
public class OptionsMenuHandler
{
    /**
     * Returns false for an item that it does not know, which then reaches the default handling.
     */
    public boolean handleOptionsItem(MenuItem item)
    {
        int id = item.getItemId();
        if (id == R.id.menuOpen)
            TypeChooserDialog.show();
        else if (id == R.id.menuSaveAs)
            TypeChooserDialog.show(new Intent(Intent.ACTION_CREATE_DOCUMENT));
        else if (id == R.id.menuDictionaries)
            GetLanguageDialog.show();
        else
            return false;
        // true tells the framework the item was consumed.
        return true;
    }
}
