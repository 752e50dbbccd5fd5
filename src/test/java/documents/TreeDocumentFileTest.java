/*
 * Robolectric test of the tree-backed DocumentFile against FolderDocumentsProvider, registered
 * under the authority "stub.documents". It creates a directory and two files, lists and finds
 * children, checks the five state flags, and deletes.
 */
package documents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.provider.DocumentsContract;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import provider.FolderDocumentsProvider;

@RunWith(RobolectricTestRunner.class)
public class TreeDocumentFileTest
{
    @Test
    public void createsListsFindsDeletesAndTellsStates()
    {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FolderDocumentsProvider.class, "stub.documents");
        Uri tree = DocumentsContract.buildTreeDocumentUri("stub.documents", "tree");
        DocumentFile top = DocumentFile.fromTreeUri(app, tree);

        DocumentFile dir = top.createDirectory("sheets");
        top.createFile("text/plain", "notes.txt");
        DocumentFile file = dir.createFile("text/plain", "budget.txt");
        // A duplicate directory name yields null rather than a second "sheets".
        assertNull(top.createDirectory("sheets"));

        // Sorted so the check doesn't depend on the provider's listing order.
        String[] names = Arrays.stream(top.listFiles()).map(DocumentFile::getName).sorted().toArray(String[]::new);
        assertArrayEquals(new String[]{"notes.txt", "sheets"}, names);
        assertEquals(dir.getUri(), top.findFile("sheets").getUri());
        assertNull(top.findFile("missing"));
        assertEquals("budget.txt", dir.listFiles()[0].getName());

        // In order: can read, can write, exists, is a directory, is a file.
        assertEquals("[true, true, true, true, false]", states(dir));
        assertEquals("[true, true, true, false, true]", states(file));

        assertTrue(top.delete("notes.txt"));
        // The name is no longer found, so the second delete gives false.
        assertFalse(top.delete("notes.txt"));
        assertEquals(1, top.listFiles().length);
        assertTrue(dir.delete("budget.txt"));
        // After deletion every query finds no row, so all five flags turn false.
        assertEquals("[false, false, false, false, false]", states(file));
    }

    /**
     * The array follows the order the comment in the test above lists.
     */
    private static String states(DocumentFile document)
    {
        return Arrays.toString(new boolean[]{document.canRead(), document.canWrite(), document.exists(), document.isDirectory(), document.isFile()});
    }
}
