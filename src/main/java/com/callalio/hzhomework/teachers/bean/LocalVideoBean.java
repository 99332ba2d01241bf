package com.callalio.hzhomework.teachers.bean;

import android.widget.ProgressBar;

import java.io.Serializable;

/**
 * A video of the device's media store, and, once it is handed to the upload, that upload's state:
 * its id, its file hash and size, and how many of its chunks have gone.
 */
public class LocalVideoBean implements Serializable {
    private long id;
    private String title;
    private String displayName;
    private String path;
    /**
     * Bytes, as the media store gives them.
     */
    private long size;
    /**
     * Seconds since the epoch, as the media store gives them.
     */
    private String dateAdded;
    private boolean checked;

    private String description;
    /**
     * Upload state, from here down, stays at 0, null or false until the upload sets it; the
     * constructor fills only the media-store fields.
     */
    private long uploadId;
    private String hashFile;
    /**
     * Bytes, as read from the file.
     */
    private int fileSize;
    /**
     * Bytes in one chunk.
     */
    private int packageSize;
    /**
     * Chunks already on the server; the next one to send.
     */
    private int chunk;
    /**
     * Stored as given; nothing here derives it from fileSize and packageSize.
     */
    private int chunkCount;
    private boolean uploading;
    private boolean uploadError;
    /**
     * The row's bar that shows this upload, while a list shows it.
     */
    private transient ProgressBar progressBar;

    public LocalVideoBean(long id, String title, String displayName, String path, long size, String dateAdded) {
        this.id = id;
        this.title = title;
        this.displayName = displayName;
        this.path = path;
        this.size = size;
        this.dateAdded = dateAdded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    /**
     * Binary units: 5,242,880 bytes give 5120.0 here and 5.0 from getMSize.
     */
    public double getKSize() {
        return size / 1024.0;
    }

    public double getMSize() {
        return size / 1024.0 / 1024.0;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getUploadId() {
        return uploadId;
    }

    public void setUploadId(long uploadId) {
        this.uploadId = uploadId;
    }

    public String getHashFile() {
        return hashFile;
    }

    public void setHashFile(String hashFile) {
        this.hashFile = hashFile;
    }

    public int getFileSize() {
        return fileSize;
    }

    public void setFileSize(int fileSize) {
        this.fileSize = fileSize;
    }

    public int getPackageSize() {
        return packageSize;
    }

    public void setPackageSize(int packageSize) {
        this.packageSize = packageSize;
    }

    public int getChunk() {
        return chunk;
    }

    public void setChunk(int chunk) {
        this.chunk = chunk;
    }

    public int getChunkCount() {
        return chunkCount;
    }

    public void setChunkCount(int chunkCount) {
        this.chunkCount = chunkCount;
    }

    public boolean isUploading() {
        return uploading;
    }

    public void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public boolean isUploadError() {
        return uploadError;
    }

    public void setUploadError(boolean uploadError) {
        this.uploadError = uploadError;
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    /**
     * The field is transient, since a view can't be serialized: a copy read back from a stream has
     * no bar until this is called again.
     */
    public void setProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }
}
