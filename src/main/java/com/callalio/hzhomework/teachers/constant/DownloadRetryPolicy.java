/*
 * Connection-count adapter that XyApplication.initHttpClient hands to FileDownloader.
 */
package com.callalio.hzhomework.teachers.constant;

class DownloadRetryPolicy implements com.liulishuo.filedownloader.util.FileDownloadHelper.ConnectionCountAdapter {

    private final XyApplication app;

    DownloadRetryPolicy(XyApplication app) {
        this.app = app;
    }

    @Override
    public int determineConnectionCount(int oldRetryCounts, String s, String s2, long l) {
        return 1;
    }

}
