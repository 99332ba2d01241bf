/*
 * Holds a list of per-level entries, each a LevelName and a TureRate, on top of the shared reply
 * fields of ResponseBaseBean. TureRate is kept as a String, so a value such as 86 must be parsed
 * before any arithmetic. getData returns null when no list was set.
 */
package com.callalio.hzhomework.teachers.bean;

import com.callalio.hzhomework.teachers.bean.CommonBean.ResponseBaseBean;

import java.util.List;

/**
 * 起中所有层级的正确率
 */

public class PowerLevelRateBean extends ResponseBaseBean {


    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {
        /**
         * LevelName : A
         * TureRate : 86
         */

        private String LevelName;
        private String TureRate;

        public String getLevelName() {
            return LevelName;
        }

        public void setLevelName(String LevelName) {
            this.LevelName = LevelName;
        }

        public String getTureRate() {
            return TureRate;
        }

        public void setTureRate(String TureRate) {
            this.TureRate = TureRate;
        }
    }
}
