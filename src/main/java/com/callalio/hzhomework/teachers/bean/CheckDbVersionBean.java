package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * db-version.json on the OSS host: the published data versions, each with its id (the question
 * bank's is "teacher-db"), its version code and the URL of its file.
 */
public class CheckDbVersionBean {
    private List<VersionsBean> versions;

    public List<VersionsBean> getVersions() {
        return versions;
    }

    /**
     * This is one entry of the versions array. It has no setters, so it is filled only by the JSON
     * parse.
     */
    public static class VersionsBean {
        private String id;
        private int code;
        private String url;

        public String getId() {
            return id;
        }

        public int getCode() {
            return code;
        }

        public String getUrl() {
            return url;
        }
    }
}
