/*
 * Runs one page request off the main thread. It reads the owner's filter fields and page number,
 * signs them into the search URL, opens the connection and passes the response stream to the
 * owner's parseResponse. If parseResponse returns false or anything throws, it clears the owner's
 * running flag and posts message 2; this class clears running only on those two paths.
 */
package com.callalio.hzhomework.teachers.famouspaper;

import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.network.RequestSigner;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Fetches one page (ten papers) of FamousExamListAty's list for its grade, bank, year, province
 * and paper type, and hands the answer to its parser; a failed request reports message 2.
 */
class LoadThread extends Thread {

    final FamousExamListAty owner;

    LoadThread(FamousExamListAty owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.helper.setWorkerThread(getId());
        Map<String, String> params = new HashMap<>();
        params.put("bankid", String.valueOf(owner.bankId));
        params.put("gradeid", String.valueOf(owner.gradeId));
        params.put("year", String.valueOf(owner.paperYear));
        params.put("province", String.valueOf(owner.province));
        params.put("papertype", String.valueOf(owner.paperType));
        params.put("pageindex", String.valueOf(owner.currentPage));
        // The page size is fixed, so each request asks for at most ten papers of page currentPage.
        params.put("pagesize", "10");
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.searchPaperUrl, params, null);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            InputStream in = connection.getInputStream();
            try {
                // A false result sends message 2 with no text, unlike the exception path below,
                // which passes the exception's message.
                if (!owner.parseResponse(in)) {
                    owner.running = false;
                    owner.sendMessage(2, null);
                }
            } finally {
                // The stream is closed in its own finally so it is released even when parsing
                // throws; the outer catch still reports that exception.
                in.close();
            }
        } catch (Exception e) {
            owner.running = false;
            owner.sendMessage(2, e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
