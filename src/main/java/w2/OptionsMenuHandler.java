package w2;

import android.content.Intent;
import android.view.MenuItem;

import app.dialogs.GetLanguageDialog;
import app.dialogs.TypeChooserDialog;
import garlera.applications.allmakers.Ids;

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
        if (id == Ids.menuOpen)
            TypeChooserDialog.show();
        else if (id == Ids.menuSaveAs)
            TypeChooserDialog.show(new Intent(Intent.ACTION_CREATE_DOCUMENT));
        else if (id == Ids.menuDictionaries)
            GetLanguageDialog.show();
        else
            return false;
        return true;
    }
}
