/*
 * Wraps one document URI inside a documents-provider tree and answers DocumentFile's questions by
 * querying the content resolver for one column at a time. Every state check goes through query,
 * which yields null when the provider returns no row. A deleted or unknown document therefore
 * reads as not existing, not readable and neither file nor directory. createFile and
 * createDirectory ask DocumentsContract to make a child and wrap the new URI with this object as
 * its parent. listFiles builds child URIs within the same tree, and delete finds a child by
 * display name before removing it. Nothing is cached: every call asks the provider afresh.
 */
package documents;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.util.ArrayList;

/**
 * A document of a tree that a documents provider hands out, answered through DocumentsContract.
 */
class TreeDocumentFile extends DocumentFile
{
    private final Context context;
    /**
     * The URI every query, create and delete call targets.
     */
    private final Uri uri;

    TreeDocumentFile(DocumentFile parent, Context context, Uri uri)
    {
        super(parent);
        this.context = context;
        this.uri = uri;
    }

    @Override
    public Uri getUri()
    {
        return uri;
    }

    @Override
    public String getName()
    {
        // Null once the document no longer exists.
        return query(Document.COLUMN_DISPLAY_NAME);
    }

    // Whether the document can be read: the provider names its type.
    @Override
    public boolean canRead()
    {
        String type = query(Document.COLUMN_MIME_TYPE);
        return type != null && !type.isEmpty();
    }

    // Whether the document can be written: a file that supports writing, or a directory that supports creating.
    @Override
    public boolean canWrite()
    {
        String flags = query(Document.COLUMN_FLAGS);
        // A directory counts as writable when children can be created in it, a file when its
        // contents can be written.
        int wanted = isDirectory() ? Document.FLAG_DIR_SUPPORTS_CREATE : Document.FLAG_SUPPORTS_WRITE;
        // The flags column comes back as a string and is parsed; a missing document gives null and
        // so false.
        return flags != null && (Integer.parseInt(flags) & wanted) != 0;
    }

    @Override
    public boolean exists()
    {
        return query(Document.COLUMN_DOCUMENT_ID) != null;
    }

    @Override
    public boolean isDirectory()
    {
        // Calling equals on the constant lets a null type give false instead of throwing.
        return Document.MIME_TYPE_DIR.equals(query(Document.COLUMN_MIME_TYPE));
    }

    @Override
    public boolean isFile()
    {
        String type = query(Document.COLUMN_MIME_TYPE);
        return type != null && !type.isEmpty() && !Document.MIME_TYPE_DIR.equals(type);
    }

    @Override
    public DocumentFile createFile(String mimeType, String displayName)
    {
        try
        {
            Uri created = DocumentsContract.createDocument(context.getContentResolver(), uri, mimeType, displayName);
            // Any exception, such as the provider refusing a duplicate name (the test expects null
            // for a second "sheets"), turns into null below.
            return created == null ? null : new TreeDocumentFile(this, context, created);
        }
        catch (Exception e)
        {
            return null;
        }
    }

    @Override
    public DocumentFile createDirectory(String displayName)
    {
        // A directory is just a document created with the directory MIME type.
        return createFile(Document.MIME_TYPE_DIR, displayName);
    }

    @Override
    public boolean delete(String fileToDelete)
    {
        DocumentFile child = findFile(fileToDelete);
        try
        {
            // A missing child short-circuits to false without a provider call, so deleting the
            // same name twice gives true, then false.
            return child != null && DocumentsContract.deleteDocument(context.getContentResolver(), child.getUri());
        }
        catch (Exception e)
        {
            return false;
        }
    }

    @Override
    public DocumentFile[] listFiles()
    {
        // Children are listed through this document's own id read from its URI.
        Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(uri, DocumentsContract.getDocumentId(uri));
        ArrayList<DocumentFile> files = new ArrayList<>();
        // Only ids are fetched here; each child's name and type are queried later through its own
        // object.
        try (Cursor cursor = context.getContentResolver().query(children,
                new String[]{Document.COLUMN_DOCUMENT_ID}, (Bundle) null, null))
        {
            // A null cursor leaves the list empty, so the result is an empty array rather than
            // null.
            while (cursor != null && cursor.moveToNext())
            {
                Uri child = DocumentsContract.buildDocumentUriUsingTree(uri, cursor.getString(0));
                files.add(new TreeDocumentFile(this, context, child));
            }
        }
        return files.toArray(new DocumentFile[0]);
    }

    /**
     * Returns one column of this document, or null when the provider has no such document.
     */
    private String query(String column)
    {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{column}, (Bundle) null, null))
        {
            // Gives null for a null cursor, no row or an SQL NULL value; try-with-resources closes
            // the cursor and skips a null one.
            return cursor != null && cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        }
    }
}
