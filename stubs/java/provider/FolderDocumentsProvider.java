/*
 * Every method resolves a document ID through file(), which builds the path under the files dir
 * and throws FileNotFoundException when nothing is there. Queries, opens, creates and deletes of
 * an absent document therefore all fail the same way.
 */
package provider;

import android.Manifest;
import android.content.Context;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;
import android.provider.DocumentsProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLConnection;

/**
 * Stands in for the system's documents provider, which hands out tree URIs and can't be had under
 * Robolectric. It serves one folder, the app's files dir/tree, whose documents are named by their
 * paths below the files dir ("tree" is the folder itself).
 */
public class FolderDocumentsProvider extends DocumentsProvider
{
    private static final String[] COLUMNS = {Document.COLUMN_DOCUMENT_ID, Document.COLUMN_DISPLAY_NAME,
            Document.COLUMN_MIME_TYPE, Document.COLUMN_FLAGS};

    private File files;

    /**
     * The system declares its provider exported, granting URI permissions and guarded by
     * MANAGE_DOCUMENTS, which DocumentsProvider insists on; so does this one.
     */
    @Override
    public void attachInfo(Context context, ProviderInfo info)
    {
        info.exported = true;
        info.grantUriPermissions = true;
        info.readPermission = info.writePermission = Manifest.permission.MANAGE_DOCUMENTS;
        super.attachInfo(context, info);
    }

    @Override
    public boolean onCreate()
    {
        files = getContext().getFilesDir();
        return new File(files, "tree").mkdirs();
    }

    private File file(String documentId) throws FileNotFoundException
    {
        File file = new File(files, documentId);
        if (!file.exists())
            throw new FileNotFoundException(documentId);
        return file;
    }

    private void addRow(MatrixCursor cursor, String documentId) throws FileNotFoundException
    {
        File file = file(documentId);
        boolean dir = file.isDirectory();
        String type = dir ? Document.MIME_TYPE_DIR : URLConnection.guessContentTypeFromName(file.getName());
        int flags = Document.FLAG_SUPPORTS_DELETE | (dir ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE);
        cursor.newRow().add(Document.COLUMN_DOCUMENT_ID, documentId).add(Document.COLUMN_DISPLAY_NAME, file.getName())
                .add(Document.COLUMN_MIME_TYPE, type == null ? "application/octet-stream" : type)
                .add(Document.COLUMN_FLAGS, flags);
    }

    @Override
    public Cursor queryRoots(String[] projection)
    {
        // The single root row carries only its ID and document ID, and the projection is ignored.
        // A system provider's roots also report flags, a title and an icon.
        MatrixCursor cursor = new MatrixCursor(new String[]{Root.COLUMN_ROOT_ID, Root.COLUMN_DOCUMENT_ID});
        cursor.newRow().add("root").add("tree");
        return cursor;
    }

    @Override
    public Cursor queryDocument(String documentId, String[] projection) throws FileNotFoundException
    {
        file(documentId); // a missing document fails before a cursor is made
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        addRow(cursor, documentId);
        return cursor;
    }

    @Override
    public Cursor queryChildDocuments(String parentDocumentId, String[] projection, String sortOrder)
            throws FileNotFoundException
    {
        MatrixCursor cursor = new MatrixCursor(projection != null ? projection : COLUMNS);
        for (String name : file(parentDocumentId).list())
            addRow(cursor, parentDocumentId + "/" + name);
        return cursor;
    }

    @Override
    public String createDocument(String parentDocumentId, String mimeType, String displayName)
            throws FileNotFoundException
    {
        String documentId = parentDocumentId + "/" + displayName;
        File file = new File(file(parentDocumentId), displayName);
        try
        {
            if (Document.MIME_TYPE_DIR.equals(mimeType) ? file.mkdir() : file.createNewFile())
                return documentId;
        }
        catch (IOException e)
        {
            // Refused below.
        }
        throw new FileNotFoundException("Cannot create " + documentId);
    }

    @Override
    public void deleteDocument(String documentId) throws FileNotFoundException
    {
        if (!file(documentId).delete())
            throw new FileNotFoundException("Cannot delete " + documentId);
    }

    @Override
    public boolean isChildDocument(String parentDocumentId, String documentId)
    {
        return documentId.startsWith(parentDocumentId + "/");
    }

    @Override
    public ParcelFileDescriptor openDocument(String documentId, String mode, CancellationSignal signal)
            throws FileNotFoundException
    {
        return ParcelFileDescriptor.open(file(documentId), ParcelFileDescriptor.parseMode(mode));
    }
}
