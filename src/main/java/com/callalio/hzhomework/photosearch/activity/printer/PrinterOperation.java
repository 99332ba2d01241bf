package com.callalio.hzhomework.photosearch.activity.printer;

/**
 * 打印机操作标识
 */
public enum PrinterOperation {
    /**
     * PrinterManager.operation holds one of these values, and PrinterConnectionHandler uses it to
     * decide how to read the next bytes from the printer.
     */
    OPETATE_PRINT,          //打印
    OPETATE_PRINT_LABEL,    //打印标签格式
    OPETATE_STATUS,         //状态信息
    OPETATE_BATVOL,         //电量
    OPETATE_PRINTERSN,      //设备序列号
    OPETATE_PRINTERMODEL,   //打印机型号
    OPETATE_PRINTERVER,     //打印机版本
    OPETATE_BTMAC,          //BT MAC
    OPETATE_BTVER,          //BT VERSION
    OPETATE_BTNAME          //BT NAME
}
