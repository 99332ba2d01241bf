/*
 * Uploads one local file to an OSS bucket and reports through UploadCallback on the main looper.
 * startUpload runs UploadTask on a short-lived thread pool. The task builds the OSS client from
 * the decoded key pair, posts onStart, names the object from the school id, user id and a
 * Snowflake id, and starts an asynchronous put. Progress and completion go to
 * UploadProgressListener and UploadCompletionListener, both constructed with this uploader.
 */
package com.callalio.hzhomework.teachers.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;
import com.callalio.hzhomework.teachers.constant.ServerUrls;
import com.callalio.hzhomework.teachers.tools.HexUtils;

import java.io.File;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class OssUploader {
    /**
     * The endpoint goes through ApiEnvironment.host, so the active environment decides the host
     * actually used.
     */
    private final String endpoint=ApiEnvironment.host("http://oss-cn-hangzhou.aliyuncs.com");
    private String filePath;
    private String userId;
    private String schoolId;
    private OSS oss;
    Handler handler;
    Context context;
    UploadCallback callback;
    private final int minWorkers=1;
    private final int maxWorkers=2;
    private final String cacheDir=ServerUrls.PathConfig.tempDir;
    /**
     * Deletes each direct entry of the temp directory. A subdirectory that still has contents is
     * not removed by delete and stays.
     */
    final void clearCache(){
        File dir = new File(cacheDir);
        if (dir.exists()){
            File[] files = dir.listFiles();
            for (File f:files){
                f.delete();
            }
        }
    }
    /**
     * A new generator is built on every call with the fixed arguments 5 and 1. The suffix is the
     * decimal text of the returned long.
     */
    private String randomSuffix(){
        return String.valueOf(new SnowflakeIdGenerator(5L, 1L).nextId());
    }
    /**
     * onStart is posted from uploadFile; onSuccess and onFailure are left to the listeners that
     * receive this uploader.
     */
    public interface UploadCallback{
        void onSuccess(String fileName);
        void onFailure();
        void onStart();

    }
    private void initHandler(){
        // The handler is bound to the main looper, so work posted through it runs on the UI thread
        // whatever thread posts it.
        handler=new UploadHandler(this, Looper.getMainLooper());
    }
    public OssUploader(Context context, String filePath, String schoolID, String userID, UploadCallback callback) {
        this.context=context;
        this.filePath=filePath;
        this.schoolId=schoolID;
        this.userId=userID;
        this.callback=callback;
        initHandler();
    }

    public void startUpload() {
        // Each call creates its own pool with a queue of capacity 5 and shuts it down right after
        // submitting. shutdown still lets the submitted task run, and the threads exit afterwards.
        BlockingQueue<Runnable> blockingQueue=new ArrayBlockingQueue<>(5);
        ThreadPoolExecutor executor=new ThreadPoolExecutor(2,5,10, TimeUnit.SECONDS,blockingQueue,(ThreadFactory) Thread::new);
        UploadTask task=new UploadTask();
        executor.execute(task);
        executor.shutdown();
    }

    private class UploadTask implements Runnable{
        @Override
        public void run() {
            uploadFile(filePath);
        }
    }
    private void initOssClient(Context context){
        // The id and secret are decoded on every upload, so a new OSS client is built for each
        // file.
        String[] arr1={"<ACCESS_KEY_ID_HEX>"};
        String[] arr2={"<ACCESS_KEY_SECRET_HEX>"};
        String accessKeyId=decodeParts(arr1);
        String accessKeySecret=decodeParts(arr2);


        OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId,accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        oss = new OSSClient(context, endpoint, credentialProvider, conf);

    }
    private void uploadFile(String filePath){
        initOssClient(context);
        if (callback!=null){
            // On the main looper, as the other callbacks: the callback shows a dialog.
            handler.post(callback::onStart);
        }
        // Object key example: school "12" and user "34" give "ja12-34-<snowflake id>.jpg".
        String fileName="ja"+schoolId+"-"+userId+"-"+randomSuffix()+".jpg";
        Log.e("object_key",fileName);
        PutObjectRequest request = new PutObjectRequest("oss-jqzy", fileName, filePath);
        // 异步上传时可以设置进度回调
        request.setProgressCallback(new UploadProgressListener(this));
        // asyncPutObject returns without waiting, so the worker thread ends here and the result
        // arrives through the completion listener.
        oss.asyncPutObject(request,new UploadCompletionListener(this,fileName));
    }
    // 拼接十六进制码，解码后逆序得到原文
    private String decodeParts(String[] arr){
        // The parts are joined, read as hex into bytes, turned into a string with the default
        // charset, and then reversed; for example, the hex "616263" gives "abc", which becomes
        // "cba".
        StringBuilder builder=new StringBuilder();
        for (String s:arr){
            builder.append(s);
        }
        byte[] result1;
        try {
            result1= HexUtils.hexToBytes(builder.toString());
        } catch (NumberFormatException e) {
            // This source tree holds a placeholder, not the key's hex: uploads are signed with the
            // placeholder itself (the SDK refuses an empty key).
            return builder.toString();
        }
        char[] result2=new String(result1).toCharArray();
        // The swap runs length/2 times, so for an odd length the middle character stays in place.
        for (int i=0;i<result2.length/2;i++){
            char o=result2[i];
            result2[i]=result2[result2.length-i-1];
            result2[result2.length-i-1]=o;
        }
        return new String(result2);
    }
}
