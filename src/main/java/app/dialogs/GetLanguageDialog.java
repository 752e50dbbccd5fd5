/*
 * Shows a title-less dialog that lists languages from two parallel string arrays, and acts as the
 * progress listener for the list's adapter. Each item reports a percentage through setProgressText
 * and its final result through updateStatus. The adapter is static and is rebuilt in create() with
 * the new dialog as its listener. Any successful download sets a flag, and the close button sends
 * that flag to the engine as command 1040 before dismissing.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import adapters.LanguageAdapter;
import listitems.DialogListItems;
import garlera.applications.allmakers.AppUtils;
import garlera.applications.allmakers.EngineCommands;
import garlera.applications.allmakers.R;

public class GetLanguageDialog extends androidx.fragment.app.DialogFragment implements DialogListItems.ProgressListener {
    private ListView listView;
    /**
     * Static, so each create() replaces it for every instance; onCreateView then resets it and
     * loads the language arrays into it.
     */
    private static LanguageAdapter adapter;
    /**
     * Set only by a successful updateStatus and never cleared, so a later failure does not undo an
     * earlier success.
     */
    private boolean dictionaryDownloaded = false;

    static GetLanguageDialog create() {
        GetLanguageDialog dialog = new GetLanguageDialog();
        adapter = new LanguageAdapter(AppUtils.getActivity(), dialog);
        return dialog;
    }

    public static void show() {
        GetLanguageDialog dialog = create();
        dialog.show(AppUtils.getActivity().getSupportFragmentManager(), "DialogGetLanguage");
    }

    @Override
    public void setProgressText(TextView progText, int value) {
        // Caps the shown value at 99, so 100 or 120 shows "99%" and 42 shows "42%"; the ok icon
        // set in updateStatus marks completion instead.
        progText.setText("" + (value >= 100 ? 99 : value) + "%");
    }

    @Override
    public void updateStatus(ImageView img, TextView progress, boolean ok, String error, DialogListItems.ProgressItem item) {
        if (ok) {
            progress.setVisibility(View.INVISIBLE);
            img.setVisibility(View.VISIBLE);
            img.setImageResource(R.drawable.download_ok);
            dictionaryDownloaded = true;
            return;
        }
        // Failure path: the same swap of percent text for an icon, using the failed image, and the
        // error text is shown as a message.
        progress.setVisibility(View.INVISIBLE);
        img.setVisibility(View.VISIBLE);
        img.setImageResource(R.drawable.download_failed);
        AppUtils.showMessage(error);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Having no title must be requested before the content view is
        // added, so it comes before inflating.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.dialog_get_language, container, false);
        listView = rootView.findViewById(R.id.languageList);
        if (listView != null) {
            // The names and codes arrays are expected to match by index, one code per shown name.
            String[] names = AppUtils.getActivity().getStringArray(R.array.languageNames);
            String[] codes = AppUtils.getActivity().getStringArray(R.array.languageCodes);
            adapter.reset();
            adapter.setLanguages(names, codes);
            listView.setAdapter(adapter);
        }
        rootView.findViewById(R.id.closeButton).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                EngineCommands.sender.begin();
                // Sends 1 if any item succeeded since the dialog was created, else 0; it is sent
                // even when nothing was downloaded.
                EngineCommands.sender.putInt("DictionaryDownloaded", dictionaryDownloaded ? 1 : 0);
                EngineCommands.sender.sendCommand(1040);
                dismiss();
            }
        });
        return rootView;
    }
}
