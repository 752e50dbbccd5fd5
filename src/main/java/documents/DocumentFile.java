package documents;

import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;

/**
 * A document identified by a {@link Uri}.
 */
public abstract class DocumentFile
{
    /**
     * This is null for the root created by fromTreeUri.
     */
    private final DocumentFile parent;

    DocumentFile(DocumentFile parent)
    {
        this.parent = parent;
    }

    /**
     * Returns the {@link Uri} of this document.
     */
    public abstract Uri getUri();

    /**
     * Create a DocumentFile representing the filesystem tree rooted at the
     * given treeUri.
     */
    public static DocumentFile fromTreeUri(Context context, Uri treeUri)
    {
        String documentId = DocumentsContract.getTreeDocumentId(treeUri);
        // The URI is built from the tree's own document ID, so the returned file is the tree's top
        // directory.
        Uri docUri = DocumentsContract.buildDocumentUriUsingTree(treeUri, documentId);
        return new TreeDocumentFile(null, context, docUri);
    }

    public abstract boolean canRead();

    public abstract DocumentFile createFile(String mimeType, String displayName);

    public abstract DocumentFile createDirectory(String displayName);

    public abstract String getName();

    public abstract boolean canWrite();

    public abstract boolean exists();

    public abstract boolean isDirectory();
    
    public abstract boolean isFile();

    public abstract boolean delete(String fileToDelete);

    /**
     * Lists the documents inside this directory.
     */
    public abstract DocumentFile[] listFiles();

    /**
     * Return the first document with the provided display name.
     */
    public DocumentFile findFile(String displayName)
    {
        // Each call lists the directory again and scans it linearly. When names repeat the first
        // match wins, and null means no match. The comparison is exact and case-sensitive, and a
        // null displayName fails as soon as the list is non-empty.
        for (DocumentFile doc : listFiles())
        {
            if (displayName.equals(doc.getName()))
            {
                return doc;
            }
        }
        return null;
    }
}
