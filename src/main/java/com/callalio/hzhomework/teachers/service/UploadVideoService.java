package com.callalio.hzhomework.teachers.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.toolbox.RequestFuture;
import com.callalio.hzhomework.teachers.bean.AddUserVideoModel;
import com.callalio.hzhomework.teachers.bean.CommonBean.IntDataBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;
import com.callalio.hzhomework.teachers.bean.CommonBean.StringDataBean;
import com.callalio.hzhomework.teachers.bean.LocalVideoBean;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.constant.XyApplication;
import com.callalio.hzhomework.teachers.event.CountHolder;
import com.callalio.hzhomework.teachers.event.UploadProgressEvent;
import com.callalio.hzhomework.teachers.event.VideoRecord;
import com.callalio.hzhomework.teachers.network.RequestSigner;
import com.callalio.hzhomework.teachers.tools.BeanConverter;
import com.callalio.hzhomework.teachers.tools.JsonUtils;
import com.callalio.hzhomework.teachers.tools.PreferenceHelper;
import com.callalio.hzhomework.teachers.tools.TextRequest;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads the videos that UploadVideoActivity hands on (startService with LOCAL_VIDEO), one at a
 * time in the order they came: each chunk from the one the server asked for goes to
 * uploadVideoUrl, and the file id that the last chunk brings back is added to the teacher's videos
 * through addUserVideoUrl. A chunk that fails is sent again, up to CHUNK_TRIES times in all, and
 * then the upload is marked as failed and stays in the queue. Screens bind the service to read the
 * queue and follow it through the upload events, which are posted on the main thread.
 */
public class UploadVideoService extends Service {

    /**
     * Tries per chunk in all, counting the first send; Volley itself retries none (see call).
     */
    private static final int CHUNK_TRIES = 3;
    private static final String OCTET_STREAM = "application/octet-stream";
    private static final String JSON = "application/json";

    /**
     * Uploads waiting, running and failed, in order; only the main thread changes it.
     */
    private final List<LocalVideoBean> videoQueue = new ArrayList<>();
    private final UploadBinder binder = new UploadBinder();
    /**
     * One worker thread, so uploads run one after another in the order onStartCommand queued them.
     */
    private final ExecutorService uploader = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public class UploadBinder extends Binder {
        /**
         * The service's own queue, not a copy.
         */
        public List<LocalVideoBean> getVideoQueue() {
            // Callers see later additions and removals; change it only on the main thread.
            return videoQueue;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without LOCAL_VIDEO, queues nothing.
        final LocalVideoBean video = intent == null ? null : (LocalVideoBean) intent.getSerializableExtra("LOCAL_VIDEO");
        if (video != null) {
            // Added on the main thread before the task is submitted, so bound screens list it at
            // once.
            videoQueue.add(video);
            uploader.execute(new Runnable() {
                @Override
                public void run() {
                    upload(video);
                }
            });
        }
        // A killed service is not restarted, so queued uploads are not resumed by the system.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Interrupts a running upload; its blocked future.get then throws, and the upload ends as
        // failed.
        uploader.shutdownNow();
        super.onDestroy();
    }

    /**
     * Runs on the uploader thread. The bean's flags and chunk index are written from here.
     */
    private void upload(final LocalVideoBean video) {
        video.setUploading(true);
        try {
            String fileId = null;
            // Resumes at the bean's chunk index. If that already equals the count, no chunk is
            // sent and fileId stays null.
            for (int chunk = video.getChunk(); chunk < video.getChunkCount(); chunk++) {
                fileId = sendChunk(video, chunk);
                // Advanced only after the chunk succeeded, so a later run resumes with the next
                // chunk.
                video.setChunk(chunk + 1);
                // Progress carries the number of chunks done, e.g. 3 after chunk index 2.
                post(new UploadProgressEvent(video.getUploadId(), chunk + 1));
            }
            addUserVideo(video, fileId);
            // finished changes the queue, so it must run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    finished(video);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            video.setUploading(false);
            video.setUploadError(true);
            // The holder keeps an int, so the screens' own id match may miss; the flag set above
            // is on the bean that they list.
            post(new CountHolder((int) video.getUploadId()));
        }
    }

    /**
     * Drops the finished upload and names the next one that will run.
     */
    private void finished(LocalVideoBean video) {
        // The finished upload leaves the queue; failed ones stay.
        videoQueue.remove(video);
        LocalVideoBean next = null;
        // Failed uploads are skipped; next stays null when nothing else waits.
        for (LocalVideoBean queued : videoQueue) {
            if (!queued.isUploadError()) {
                next = queued;
                break;
            }
        }
        // Already on the main thread here, so the event is posted directly.
        EventBus.getDefault().post(new VideoRecord(video.getUploadId(), next));
    }

    /**
     * Sends one chunk; returns the file id, which the server gives once it holds every chunk.
     */
    private String sendChunk(LocalVideoBean video, int chunk) throws IOException {
        // Read once; every try sends the same bytes to the same signed URL.
        byte[] bytes = readChunk(video, chunk);
        Map<String, String> params = new HashMap<>();
        // The chunk index is zero-based and chunks is the total count.
        params.put("userid", PreferenceHelper.getString("xueyiteacher_userId"));
        params.put("filehas", video.getHashFile());
        params.put("chunk", String.valueOf(chunk));
        params.put("chunks", String.valueOf(video.getChunkCount()));
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.uploadVideoUrl, params, null);
        IOException failure = null;
        // The first answer with code 1200 ends the loop; otherwise the last IOException is kept.
        for (int i = 0; i < CHUNK_TRIES; i++) {
            try {
                return call(url, OCTET_STREAM, bytes, StringDataBean.class).getData();
            } catch (IOException e) {
                failure = e;
            }
        }
        // CHUNK_TRIES is above zero, so failure is set whenever the loop ends without a return.
        throw failure;
    }

    private byte[] readChunk(LocalVideoBean video, int chunk) throws IOException {
        // The long cast keeps chunk times size from overflowing int on files past 2 GiB.
        long offset = (long) chunk * video.getPackageSize();
        // The last chunk is shorter: with chunks of 1048576 bytes and a 2500000-byte file, chunk 2
        // starts at 2097152 and holds 402848 bytes.
        byte[] bytes = new byte[(int) Math.min(video.getPackageSize(), video.getFileSize() - offset)];
        try (RandomAccessFile file = new RandomAccessFile(video.getPath(), "r")) {
            file.seek(offset);
            // A file shorter than expected throws EOFException, which counts as a failed try.
            file.readFully(bytes);
        }
        return bytes;
    }

    /**
     * Adds the uploaded file to the teacher's videos, as UploadVideoActivity does for a file that
     * the server already held.
     */
    private void addUserVideo(LocalVideoBean video, String fileId) throws IOException {
        String userId = PreferenceHelper.getString("xueyiteacher_userId");
        AddUserVideoModel rawParams = new AddUserVideoModel(video.getHashFile(), video.getDescription(),
                Integer.parseInt(userId), fileId, video.getTitle(), video.getFileSize());
        // TreeMap orders the keys, so the JSON lists them alphabetically.
        Map<String, String> sortedParams = new TreeMap<>(BeanConverter.toMap(rawParams));
        String paramString = JsonUtils.mapToJson(sortedParams.entrySet());
        Map<String, String> params = new HashMap<>();
        params.put("paramter", paramString);
        String url = new RequestSigner().buildSignedUrl(ServerUrls.ApiUrls.addUserVideoUrl, null, params);
        // The same JSON goes in the signed parameter and as the body; Android's default charset is
        // UTF-8.
        call(url, JSON, paramString.getBytes(), IntDataBean.class);
    }

    /**
     * Posts the body through the app's request queue, with its headers, and waits for the answer
     * (which Volley hands over on the main thread).
     */
    private <T extends ResponseBaseBean> T call(String url, final String contentType, final byte[] body, Class<T> type)
            throws IOException {
        // The future serves as both listener and error listener, and completes from either.
        RequestFuture<String> future = RequestFuture.newFuture();
        TextRequest request = new TextRequest(Request.Method.POST, url, future, future) {
            @Override
            public byte[] getBody() {
                return body;
            }

            @Override
            public String getBodyContentType() {
                return contentType;
            }
        };
        // 120-second timeout with no Volley retries; sendChunk does its own.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 0, 1.0f));
        // Only requests added under this tag are affected by cancelling it.
        XyApplication.getInstance().addToRequestQueue(request, "upload_video_request");
        T answer;
        try {
            // Blocks this thread until Volley delivers on the main thread; calling it from the
            // main thread would never return.
            answer = JsonUtils.fromJson(future.get(), type);
        } catch (InterruptedException | ExecutionException e) {
            throw new IOException("upload refused", e);
        }
        // Only code 1200 counts as success; an unparsable body fails too.
        if (answer == null || answer.getCode() != 1200) {
            throw new IOException("upload refused");
        }
        return answer;
    }

    private void post(final Object event) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBus.getDefault().post(event);
            }
        });
    }
}
