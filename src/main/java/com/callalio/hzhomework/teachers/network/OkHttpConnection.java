/*
 * Adapts OkHttp to FileDownloader's connection interface. The factory lazily builds one client and
 * wraps each URL in a connection holding a request builder. Callers set headers and method first,
 * then call execute, which builds the request once and runs it synchronously. Response getters
 * work only after execute, and ending clears both request and response so the next execute
 * rebuilds from the builder with its accumulated headers.
 */
package com.callalio.hzhomework.teachers.network;

import com.liulishuo.filedownloader.connection.FileDownloadConnection;
import com.liulishuo.filedownloader.util.FileDownloadHelper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class OkHttpConnection implements FileDownloadConnection {
    public static class ClientFactory implements FileDownloadHelper.ConnectionCreator {
        private OkHttpClient client;
        private OkHttpClient.Builder clientBuilder;

        public ClientFactory() {
        }

        public ClientFactory(OkHttpClient.Builder clientBuilder) {
            this.clientBuilder = clientBuilder;
        }

        @Override
        public FileDownloadConnection create(String url) {
            // Double-checked creation under a class-wide lock. The builder is released after the
            // first build, and every later call reuses the same client.
            if (client == null) {
                synchronized (ClientFactory.class) {
                    if (client == null) {
                        client = clientBuilder != null ? clientBuilder.build() : new OkHttpClient();
                        clientBuilder = null;
                    }
                }
            }

            return new OkHttpConnection(url, client);
        }
    }

    final OkHttpClient client;
    private final Request.Builder requestBuilder;


    private Response response;
    private Request request;

    public OkHttpConnection(String url, OkHttpClient client) {
        this(new Request.Builder().url(url), client);
    }

    OkHttpConnection(Request.Builder builder, OkHttpClient client) {
        this.requestBuilder = builder;
        this.client = client;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // Before execute, this throws IOException, getResponseCode throws IllegalStateException,
        // and the header getters return null.
        if (this.response == null) {
            throw new IOException("Please invoke #execute first!");
        }
        ResponseBody body = response.body();
        if (body == null) {
            throw new IOException("No body found on response!");
        }
        return body.byteStream();
    }

    @Override
    public void addHeader(String name, String value) {
        requestBuilder.addHeader(name, value);
    }

    @Override
    public Map<String, List<String>> getResponseHeaderFields() {
        if (this.response == null) {
            return null;
        } else {
            return response.headers().toMultimap();
        }
    }

    /**
     * OkHttp rejects a null body for methods that require one, such as POST, so only body-less
     * methods succeed here; the result is always true.
     */
    @Override
    public boolean setRequestMethod(String method) {
        //noinspection ConstantConditions
        requestBuilder.method(method, (RequestBody) null);
        return true;
    }

    @Override
    public String getResponseHeaderField(String name) {
        if (this.response == null)
            return null;
        else
            return response.header(name);
    }

    @Override
    public int getResponseCode() {
        if (this.response == null)
            throw new IllegalStateException("Please invoke #execute first!");
        else
            return response.code();
    }

    @Override
    public void ending() {
        this.request = null;
        this.response = null;
    }

    @Override
    public Map<String, List<String>> getRequestHeaderFields() {
        if (request == null) {
            // Builds and caches the request, so headers added to the builder after this call are
            // not sent until ending clears the cache.
            this.request = requestBuilder.build();
        }
        return request.headers().toMultimap();
    }

    @Override
    public boolean dispatchAddResumeOffset(String contentLength, long contentLengthFinal) {
        return false;
    }

    @Override
    public void execute() throws IOException {
        if (this.request == null) {
            this.request = requestBuilder.build();
        }
        // Blocks the calling thread. An IOException propagates and leaves any earlier response in
        // place.
        this.response = client.newCall(request).execute();
    }
}
