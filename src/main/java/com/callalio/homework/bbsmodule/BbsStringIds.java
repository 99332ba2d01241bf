/*
 * Holds thirteen string resource ids from the app's R class as int constants for the forum code.
 * They are ids, not text: pass them to getString or a toast, which pick the words from the current
 * locale's resources.
 */
package com.callalio.homework.bbsmodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The forum's texts, as the app's R names them.
 */
public final class BbsStringIds {
    public static final int bbs_home_title = R.string.bbs_home_title;
    public static final int bbs_post = R.string.bbs_post;
    public static final int bbstopic_reply = R.string.bbstopic_reply;
    public static final int choose_imgs = R.string.choose_imgs;
    public static final int feedback_message_is_null = R.string.feedback_message_is_null;
    public static final int is_posting = R.string.is_posting;
    public static final int is_replying = R.string.is_replying;
    /**
     * ImageItemClickListener shows this string when AlbumActivity.maxChoose images are already
     * checked.
     */
    public static final int max_count_is_six = R.string.max_count_is_six;
    public static final int net_notconnect = R.string.net_notconnect;
    public static final int read_sdcard_error = R.string.read_sdcard_error;
    public static final int reply_content_is_null = R.string.reply_content_is_null;
    public static final int sure = R.string.sure;
    public static final int title_is_null = R.string.title_is_null;
}
