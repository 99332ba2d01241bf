/* Stand-in for Luban's filter (see Luban.java). */
package top.zibin.luban;

public interface CompressionPredicate {
    boolean apply(String path);
}
