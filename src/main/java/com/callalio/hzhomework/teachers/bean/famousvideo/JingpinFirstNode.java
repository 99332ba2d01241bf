/*
 * Holds a response whose Data is a list of nodes. Each node has a name, a NodeKey string, int
 * ParentId, Play, Tid and VideoCount values, and a Volume of unspecified type. Nodes name a parent
 * through ParentId, but they are kept as a flat list and no tree is built here.
 */
package com.callalio.hzhomework.teachers.bean.famousvideo;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

public class JingpinFirstNode extends ResponseBaseBean {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {

        private String Name;
        private String NodeKey;
        private int ParentId;
        private int Play;
        private int Tid;
        private int VideoCount;
        /**
         * Declared as Object, so whatever value is stored comes back untyped and a caller must
         * check its type before casting.
         */
        private Object Volume;

        public String getName() {
            return Name;
        }

        public String getNodeKey() {
            return NodeKey;
        }

        public int getParentId() {
            return ParentId;
        }

        public int getPlay() {
            return Play;
        }

        public int getTid() {
            return Tid;
        }

        public int getVideoCount() {
            return VideoCount;
        }

        public Object getVolume() {
            return Volume;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public void setNodeKey(String NodeKey) {
            this.NodeKey = NodeKey;
        }

        public void setParentId(int ParentId) {
            this.ParentId = ParentId;
        }

        public void setPlay(int Play) {
            this.Play = Play;
        }

        public void setTid(int Tid) {
            this.Tid = Tid;
        }

        public void setVideoCount(int VideoCount) {
            this.VideoCount = VideoCount;
        }

        public void setVolume(Object Volume) {
            this.Volume = Volume;
        }
    }

    /**
     * Sits after the nested class but pairs with getData. It stores the list reference unchanged,
     * and the list stays null until this runs.
     */
    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }
}
