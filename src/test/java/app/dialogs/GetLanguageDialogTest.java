package app.dialogs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import garlera.applications.allmakers.R;
import garlera.applications.planmaker.PlanMaker;

@RunWith(RobolectricTestRunner.class)
public class GetLanguageDialogTest
{
    private static final byte[] GERMAN = "Haus\nBaum\n".getBytes();

    private PlanMaker activity;
    private HttpServer server;
    private View dialogView;

    @Before
    public void openDictionaries() throws Exception
    {
        activity = DialogsTest.launch();
        // The dictionary server: German only.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", Uri.parse(activity.getString(R.string.dictionaryUrl)).getPort()), 0);
        server.createContext("/", exchange -> {
            boolean known = exchange.getRequestURI().getPath().equals("/de");
            // A length of -1 sends no body with the 404; the German file's length lets the adapter
            // compute percentages.
            exchange.sendResponseHeaders(known ? 200 : 404, known ? GERMAN.length : -1);
            if (known)
                exchange.getResponseBody().write(GERMAN);
            exchange.close();
        });
        server.start();
        shadowOf(activity).clickMenuItem(R.id.menuDictionaries);
        shadowOf(Looper.getMainLooper()).idle();
        dialogView = activity.getSupportFragmentManager().findFragmentByTag("DialogGetLanguage").requireView();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    /**
     * Taps the row of the language and waits for its outcome.
     */
    private ImageView download(int position) throws InterruptedException
    {
        ListView list = dialogView.findViewById(R.id.languageList);
        // A fresh row with no convertView; clicking it starts the real download.
        View row = list.getAdapter().getView(position, null, list);
        row.performClick();
        ImageView status = row.findViewById(R.id.status);
        // Waits up to 500 × 10 ms = 5 s, idling the looper each round so the runOnUiThread posts
        // get delivered.
        for (int i = 0; i < 500 && status.getVisibility() != View.VISIBLE; i++)
        {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The outcome, success or failure, must hide the progress text.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.progress).getVisibility());
        return status;
    }

    private void close()
    {
        dialogView.findViewById(R.id.closeButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheLanguagesAndDownloadsOne() throws Exception
    {
        ListView list = dialogView.findViewById(R.id.languageList);
        // Three languages: position 1 is German, and position 2 is one the server lacks.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("German", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.languageName)).getText().toString());

        ImageView status = download(1);
        assertEquals(R.drawable.download_ok, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The saved file must match the served bytes exactly.
        assertArrayEquals(GERMAN, Files.readAllBytes(new File(activity.getFilesDir(), "dictionaries/de").toPath()));
        close();
        assertEquals("command 1040 Bundle[{DictionaryDownloaded=1}]", DialogsTest.lastLog());
    }

    @Test
    public void aMissingDictionaryFailsWithAMessage() throws Exception
    {
        ImageView status = download(2);
        assertEquals(R.drawable.download_failed, shadowOf(status.getDrawable()).getCreatedFromResId());
        // The toast carries the status code from fetch's exception message.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("404"));
        // The failed download must leave no partial file.
        assertFalse(new File(activity.getFilesDir(), "dictionaries/fr").exists());
        close();
        assertEquals("command 1040 Bundle[{DictionaryDownloaded=0}]", DialogsTest.lastLog());
    }
}
