/*
 * Types the language list shares with its dialog: ProgressListener, which LanguageAdapter calls on
 * the UI thread, and ProgressItem, one immutable name and code pair per row.
 */
package listitems;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The items of the dialogs' lists.
 */
public class DialogListItems
{
    /**
     * Told of a row's download as it runs and when it ends.
     */
    public interface ProgressListener
    {
        /**
         * value is a percentage from 0 to 100, and 0 comes first when a download starts.
         */
        void setProgressText(TextView progText, int value);

        /**
         * On success ok is true and error null; on failure ok is false and error holds the
         * exception's message.
         */
        void updateStatus(ImageView img, TextView progress, boolean ok, String error, ProgressItem item);
    }

    /**
     * One row: a language's name and code.
     */
    public static class ProgressItem
    {
        public final String name;
        /**
         * Appended to the dictionary URL and used as the saved file's name.
         */
        public final String code;

        public ProgressItem(String name, String code)
        {
            this.name = name;
            this.code = code;
        }
    }
}
