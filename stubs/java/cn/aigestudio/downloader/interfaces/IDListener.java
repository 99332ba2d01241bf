package cn.aigestudio.downloader.interfaces;

import java.io.File;

/**
 * Stand-in (AigeStudio's downloader is not served): told how a download of DLManager ends.
 */
public interface IDListener {
    void onFinish(File file);

    void onError(int status, String error);
}
