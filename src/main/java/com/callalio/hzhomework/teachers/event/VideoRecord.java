/*
 * Pairs a long id with an optional LocalVideoBean. The one-argument constructor delegates with a
 * null video, so getVideo may return null.
 */
package com.callalio.hzhomework.teachers.event;

import com.callalio.hzhomework.teachers.bean.LocalVideoBean;

//放置id和视频bean（视频bean可为空）

public class VideoRecord {

    private long id;
    private LocalVideoBean video;

    public VideoRecord(long id) {

        this(id, null);
    }

    public LocalVideoBean getVideo() {
        return video;
    }

    public long getId() {
        return id;
    }

    public VideoRecord(long id, LocalVideoBean video) {

        this.id = id;
        this.video = video;
    }

}
