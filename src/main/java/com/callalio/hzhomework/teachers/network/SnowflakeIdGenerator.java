/*
 * Builds 64-bit ids from the current millisecond, a datacenter id, a machine id and a
 * per-millisecond counter. nextId is synchronized, so concurrent calls on one instance get
 * distinct counter values.
 */
package com.callalio.hzhomework.teachers.network;

public class SnowflakeIdGenerator {

    private long datacenterId = 0;

    private long machineId = 0;

    private long sequence = 0L;

    private long lastTimestamp = -1L;

    private static final long twepoch = 1480166465631L;

    public SnowflakeIdGenerator(long datacenterId, long machineId) {
        // Both ids must fit in 5 bits, 0 to 31.
        if (datacenterId > 31 || datacenterId < 0) {
            throw new IllegalArgumentException(
                    "datacenterId can't be greater than MAX_DATACENTER_NUM or less than 0");
        }
        if (machineId > 31 || machineId < 0) {
            throw new IllegalArgumentException(
                    "machineId can't be greater than MAX_MACHINE_NUM or less than 0");
        }
        this.datacenterId = datacenterId;
        this.machineId = machineId;
    }

    /**
     * 获取长整形的ID
     *
     * @return long
     */
    public synchronized long nextId() {
        long timestamp = timeGen();
        if (timestamp < lastTimestamp) {
            throw new RuntimeException(
                    "Clock moved backwards.  Refusing to generate id");
        }

        if (lastTimestamp == timestamp) {
            // 当前毫秒内，则+1
            sequence = (sequence + 1) & 4095L;
            if (sequence == 0) {
                // 当前毫秒内计数满了，则等待下一毫秒
                timestamp = waitNextMillis();
            }
        } else {
            sequence = 0L;
        }
        // Milliseconds since twepoch sit above bit 22, the datacenter id at bit 17, the machine id
        // at bit 12 and the counter low. For example, 1000 ms, datacenter 1, machine 2 and counter
        // 3 give 4194304000 + 131072 + 8192 + 3 = 4194443267.
        lastTimestamp = timestamp;

        // ID偏移组合生成最终的ID，并返回ID
        return ((timestamp - twepoch) << 22)
                | (datacenterId << 17)
                | (machineId << 12)
                | sequence;
    }

    private long timeGen() {
        return System.currentTimeMillis();
    }

    /**
     * 等待下一个毫秒的到来, 保证返回的毫秒数在lastTimestamp之后
     */
    private long waitNextMillis() {
        long timestamp = timeGen();
        while (timestamp <= lastTimestamp) {
            timestamp = timeGen();
        }
        return timestamp;
    }
}
