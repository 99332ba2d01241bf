/*
 * Holds a parsed reply carrying two int codes, a message and one DataEntity with two ints, Chunk
 * and PackageSize. The class has only setters and getters, with no arithmetic between the two
 * numbers and no check on either.
 */
package com.callalio.hzhomework.teachers.bean;

public class GetFileChunkResult {

    private int BussCode;
    private int Code;
    private DataEntity Data;
    private String Message;

    public void setBussCode(int BussCode) {
        this.BussCode = BussCode;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    public void setData(DataEntity Data) {
        this.Data = Data;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getBussCode() {
        return BussCode;
    }

    public int getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public String getMessage() {
        return Message;
    }

    /**
     * Non-static inner class and, unlike the homework-status result, not Serializable. Direct
     * construction needs an enclosing result, written as result.new DataEntity(), and both ints
     * read 0 until set.
     */
    public class DataEntity {
        private int Chunk;
        private int PackageSize;

        public int getChunk() {
            return Chunk;
        }

        public int getPackageSize() {
            return PackageSize;
        }

        public void setChunk(int chunk) {
            Chunk = chunk;
        }

        public void setPackageSize(int packageSize) {
            PackageSize = packageSize;
        }
    }
}
