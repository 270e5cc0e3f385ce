package com.sk.im.util;

/**
 * 调试工具
 * 
 * 该项目下的调试信息， 都是通过该DEBUG进行开关
 * 
 */
public class DebugUtil {

    /**
     * A compile-time constant, so every debug switch in the project changes only by editing this
     * value and rebuilding.
     */
    public static final boolean DEBUG = true;

}
