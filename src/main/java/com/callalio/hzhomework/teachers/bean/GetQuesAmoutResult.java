/*
 * Wraps a service result with a BussCode, a Code, a Message and a Data list of DataEntity rows.
 * Each row holds five int fields named A to E and a NodeId. Nothing here computes, validates or
 * sums these values. The class is plain storage filled through its setters.
 */
package com.callalio.hzhomework.teachers.bean;

import java.util.List;

/**
 * 获取试题数量的结果
 */
public class GetQuesAmoutResult {

    /**
     * BussCode and Code are separate ints. This class stores both and leaves their meaning to
     * callers.
     */
    private int BussCode;
    private int Code;
    private String Message;

    /**
     * Data is null until setData is called.
     */
    private List<DataEntity> Data;

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(List<DataEntity> Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    /**
     * DataEntity is static, so rows can be created without an outer result. Each int field holds 0
     * until set.
     */
    public static class DataEntity {
        private int A;
        private int B;
        private int C;
        private int D;
        private int E;
        /**
         * Rows that share a NodeId are kept as separate entries, because nothing here merges or
         * deduplicates them.
         */
        private int NodeId;

        public int getA() {
            return A;
        }

        public int getB() {
            return B;
        }

        public int getC() {
            return C;
        }

        public int getD() {
            return D;
        }

        public int getE() {
            return E;
        }

        public int getNodeId() {
            return NodeId;
        }

        public void setA(int A) {
            this.A = A;
        }

        public void setB(int B) {
            this.B = B;
        }

        public void setC(int C) {
            this.C = C;
        }

        public void setD(int D) {
            this.D = D;
        }

        public void setE(int E) {
            this.E = E;
        }

        public void setNodeId(int NodeId) {
            this.NodeId = NodeId;
        }
    }
}
