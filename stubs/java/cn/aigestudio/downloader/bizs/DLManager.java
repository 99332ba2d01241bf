package cn.aigestudio.downloader.bizs;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.aigestudio.downloader.interfaces.IDListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AigeStudio's downloader (obfuscated in the app as cn.a.a.a.g, not served), written
 * from the older video player's calls: downloads a URL into a folder under a file name on
 * background threads, at most setMaxTask at a time, and tells its listener on the main thread; a
 * download can be stopped by its URL.
 */
public class DLManager {

    private static DLManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Deque<Runnable> waiting = new ArrayDeque<>();
    private final Map<String, Boolean> stopped = new HashMap<>();
    private int maxTask = 1;
    private int running;

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) {
            instance = new DLManager();
        }
        return instance;
    }

    public synchronized DLManager setMaxTask(int maxTask) {
        this.maxTask = Math.max(1, maxTask);
        return this;
    }

    public synchronized void dlStart(final String url, final String dirPath, final String fileName, final IDListener listener) {
        stopped.remove(url);
        waiting.add(new Runnable() {
            @Override
            public void run() {
                download(url, dirPath, fileName, listener);
            }
        });
        next();
    }

    public synchronized void dlStop(String url) {
        stopped.put(url, true);
    }

    private synchronized void next() {
        while (running < maxTask && !waiting.isEmpty()) {
            running++;
            new Thread(waiting.poll()).start();
        }
    }

    private synchronized boolean isStopped(String url) {
        return stopped.containsKey(url);
    }

    private void download(String url, String dirPath, String fileName, final IDListener listener) {
        final File file = new File(dirPath, fileName);
        try {
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    if (isStopped(url)) {
                        break;
                    }
                    out.write(buffer, 0, n);
                }
            } finally {
                connection.disconnect();
            }
            if (!isStopped(url)) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onFinish(file);
                    }
                });
            }
        } catch (final Exception e) {
            if (!isStopped(url)) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(0, e.getMessage());
                    }
                });
            }
        } finally {
            synchronized (this) {
                running--;
            }
            next();
        }
    }
}
