/*
 * Wraps each response body so that, as the caller reads it, the bytes read so far become a
 * percentage of the declared length. That percentage goes to whatever listener ImageLoader holds
 * for the request URL at that moment. The listener is looked up on every read, so one registered
 * after the download began still gets later updates, and it is told only when the percentage
 * changes.
 */
package com.callalio.hzhomework.teachers.imgload;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

/**
 * Reports how far an image's download has come to the progress listener that ImageLoader holds
 * for its URL, in percent, as the body is read.
 */
public class ImageHttpInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        String url = chain.request().url().toString();
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        // The wrapper keeps the original body's type and length and only counts bytes as they pass
        // through.
        return response.newBuilder().body(new ProgressBody(url, body)).build();
    }

    private static class ProgressBody extends ResponseBody {
        private final String url;
        private final ResponseBody body;
        private BufferedSource source;

        ProgressBody(String url, ResponseBody body) {
            this.url = url;
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one byte counter and one
            // last-reported value.
            if (source == null) {
                source = Okio.buffer(new ForwardingSource(body.source()) {
                    long read;
                    int lastProgress = -1;

                    @Override
                    public long read(Buffer sink, long byteCount) throws IOException {
                        long n = super.read(sink, byteCount);
                        long total = contentLength();
                        read += n == -1 ? 0 : n;
                        // End of stream, or an unknown length (-1), reports 100; otherwise 512 of
                        // 2048 bytes gives 512 * 100 / 2048 = 25.
                        int progress = n == -1 || total <= 0 ? 100 : (int) (read * 100 / total);
                        ProgressCallback listener = ImageLoader.getProgressListener(url);
                        // lastProgress starts at -1, so the first read that finds a listener
                        // reports, even at 0 percent.
                        if (listener != null && progress != lastProgress) {
                            lastProgress = progress;
                            listener.onProgress(progress);
                        }
                        return n;
                    }
                });
            }
            return source;
        }
    }
}
