package com.ixrevan.sns.internal.features.domain.documents;

import java.io.File;

/** A photo picked for upload and where it stands. */
public final class UploadableDocument {
    public final File file;
    public final UploadStatus status;

    public UploadableDocument(File file, UploadStatus status) {
        this.file = file;
        this.status = status;
    }

    /** The same photo with another status; the other arguments are the copy's defaults, left as they are. */
    public static UploadableDocument copy$default(UploadableDocument doc, int index, Object file, UploadStatus status, int mask) {
        return new UploadableDocument(doc.file, status);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UploadableDocument && file.equals(((UploadableDocument) other).file) && status.equals(((UploadableDocument) other).status);
    }

    @Override
    public int hashCode() {
        return file.hashCode() * 31 + status.hashCode();
    }

    @Override
    public String toString() {
        return "UploadableDocument(file=" + file.getName() + ", status=" + status + ")";
    }
}
