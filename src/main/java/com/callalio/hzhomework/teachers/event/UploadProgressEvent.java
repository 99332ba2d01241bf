package com.callalio.hzhomework.teachers.event;

/**
 * Posted by UploadVideoService after each chunk of an upload has gone. Progress is counted in
 * chunks, as the bars that show it are.
 */
public class UploadProgressEvent {

    private long uploadId;
    private int chunk;

    public UploadProgressEvent(long uploadId, int chunk) {
        this.uploadId = uploadId;
        this.chunk = chunk;
    }

    public long getUploadId() {
        return uploadId;
    }

    /**
     * Chunks sent so far.
     */
    public int getChunk() {
        return chunk;
    }

    /**
     * The same chunk count, not a percentage: 4 of 10 chunks sent reads 4, so the bar's max must
     * be the chunk total.
     */
    public int getProgress() {
        return chunk;
    }
}
