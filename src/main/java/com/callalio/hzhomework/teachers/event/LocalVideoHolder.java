/*
 * Carries one LocalVideoBean reference, stored by the constructor and returned unchanged by the
 * getter, with no copy made.
 */
package com.callalio.hzhomework.teachers.event;

import com.callalio.hzhomework.teachers.bean.LocalVideoBean;

//存放视频bean的容器
public class LocalVideoHolder {

    private LocalVideoBean video;

    public LocalVideoHolder(LocalVideoBean video) {

        this.video = video;
    }

    public LocalVideoBean getVideo() {
        return video;
    }
}
