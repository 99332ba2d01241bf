/*
 * Formats a byte count as a two-decimal string with a B, K, M or G suffix, dividing by powers of
 * 1024.
 */
package com.callalio.hzhomework.teachers.tools;

import java.text.DecimalFormat;

public class FileSizeFormat {
	  public static String formatSize(int fileS) {// 转换文件大小
          DecimalFormat df;
          Double tempS = fileS/1.0;
          String wrongSize;
          // Each bound is inclusive: 1024 gives "1024.00B", while 1536 falls to the next branch
          // and gives 1536/1024 = "1.50K".
          if(tempS <= 1024){
              df = new DecimalFormat("######0.00B");
              wrongSize = df.format(tempS + 0.0);
          } else if (tempS <= 1048576) {
              df = new DecimalFormat("######0.00K");
              wrongSize = df.format(tempS / 1024);
          } else if (tempS <= 1073741824) {
              df = new DecimalFormat("######0.00M");
              wrongSize = df.format(tempS / 1048576);
          } else {
              df = new DecimalFormat("######0.00G");
              wrongSize = df.format(tempS / 1073741824);
          }
          return wrongSize;
      }
}
