/*
 * Shows a list of language rows and, when one is tapped, downloads the file for that language's
 * code into dictionaries/ under the app's files dir. setLanguages fills the rows from two parallel
 * arrays. getView binds each row's name and wires its click to download. download prepares the
 * row's views and starts a worker thread that runs fetch. Progress percentages and the final
 * success or failure reach the ProgressListener through runOnUiThread, so the listener only ever
 * touches views on the UI thread.
 */
package adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import garlera.applications.allmakers.GarleRaActivity;
import garlera.applications.allmakers.R;
import listitems.DialogListItems.ProgressItem;
import listitems.DialogListItems.ProgressListener;

/**
 * Lists the dictionary languages. Tapping a row downloads that language's dictionary into the
 * app's files dir, and the listener is told of the progress and the outcome on the UI thread.
 */
public class LanguageAdapter extends BaseAdapter
{
    /**
     * Used to inflate rows, resolve the URL and files dir, and post work back to the UI thread.
     */
    private final GarleRaActivity activity;
    private final ProgressListener listener;
    /**
     * Rows in display order; the position getView receives indexes straight into this list.
     */
    private final ArrayList<ProgressItem> items = new ArrayList<>();

    public LanguageAdapter(GarleRaActivity activity, ProgressListener listener)
    {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * setLanguages appends rather than replaces, so callers need this before refilling the list,
     * or every row appears twice.
     */
    public void reset()
    {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Pairs names and codes by index: an extra code is ignored, and a shorter codes array throws
     * ArrayIndexOutOfBoundsException part way through.
     */
    public void setLanguages(String[] names, String[] codes)
    {
        for (int i = 0; i < names.length; i++)
        {
            items.add(new ProgressItem(names[i], codes[i]));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row gets a new click listener below, so tapping it downloads the item now
        // bound to it, not the one it showed before.
        View row = convertView != null ? convertView
                : activity.getLayoutInflater().inflate(R.layout.language_item, parent, false);
        ProgressItem item = items.get(position);
        ((TextView) row.findViewById(R.id.languageName)).setText(item.name);
        TextView progress = row.findViewById(R.id.progress);
        ImageView status = row.findViewById(R.id.status);
        // The lambda captures this row's own progress and status views, and the whole download
        // reports to those view objects.
        row.setOnClickListener(v -> download(item, progress, status));
        return row;
    }

    private void download(ProgressItem item, TextView progress, ImageView status)
    {
        // Runs on the UI thread before the worker starts, so the row shows 0 at once and hides any
        // earlier outcome icon.
        progress.setVisibility(View.VISIBLE);
        status.setVisibility(View.INVISIBLE);
        listener.setProgressText(progress, 0);
        // The code is appended to the URL prefix, so code "de" requests prefix + "de"; the test
        // server answers that as the path /de.
        String url = activity.getString(R.string.dictionaryUrl) + item.code;
        File file = new File(activity.getFilesDir(), "dictionaries/" + item.code);
        // Network calls are not allowed on Android's main thread, hence the worker thread.
        new Thread(() -> {
            try
            {
                fetch(url, file, progress);
                activity.runOnUiThread(() -> listener.updateStatus(status, progress, true, null, item));
            }
            catch (IOException e)
            {
                // Removes a partly written file so a failed download never leaves a dictionary
                // behind; if the file was never created, the delete just returns false.
                file.delete();
                activity.runOnUiThread(() -> listener.updateStatus(status, progress, false, e.getMessage(), item));
            }
        }).start();
    }

    /**
     * Runs on the worker thread and throws IOException for any non-200 status or stream failure;
     * the body is copied in 8 KB chunks.
     */
    private void fetch(String url, File file, TextView progress) throws IOException
    {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try
        {
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
            {
                // The message carries the URL, the status code and the reason, for example a 404,
                // and becomes the error text the listener receives.
                throw new IOException(url + ": " + connection.getResponseCode() + " " + connection.getResponseMessage());
            }
            // This is -1 when the server sends no length; no percentages are posted then.
            long length = connection.getContentLengthLong();
            // Creates dictionaries/ on first use; if that fails, the FileOutputStream below throws
            // instead.
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file))
            {
                byte[] buffer = new byte[8192];
                long done = 0;
                for (int n; (n = in.read(buffer)) > 0; )
                {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0)
                    {
                        // Multiplied in long before dividing, so large files don't overflow: 4096
                        // of 8192 bytes gives 100*4096/8192 = 50.
                        int percent = (int) (100 * done / length);
                        activity.runOnUiThread(() -> listener.setProgressText(progress, percent));
                    }
                }
            }
        }
        finally
        {
            // Runs on success and also after the non-200 throw above.
            connection.disconnect();
        }
    }
}
