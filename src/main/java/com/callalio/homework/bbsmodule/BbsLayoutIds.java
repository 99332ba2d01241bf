/*
 * Holds six forum layout resource ids from the app's R class, so forum screens can name their
 * layouts without importing that R.
 */
package com.callalio.homework.bbsmodule;

import com.callalio.hzhomework.teachers.R;

/**
 * The forum's layouts, as the app's R names them.
 */
public final class BbsLayoutIds {
    public static final int activity_bbs_album = R.layout.activity_bbs_album;
    public static final int activity_bbs_homedetail = R.layout.activity_bbs_homedetail;
    public static final int activity_bbs_homelist = R.layout.activity_bbs_homelist;
    public static final int activity_bbs_post = R.layout.activity_bbs_post;
    public static final int activity_bbs_reply = R.layout.activity_bbs_reply;
    public static final int activity_view_current_image = R.layout.activity_view_current_image;
}
