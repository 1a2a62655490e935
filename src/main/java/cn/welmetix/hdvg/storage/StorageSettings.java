/*
 * Holds two public static, non-final strings that any code in the process can overwrite.
 */
package cn.welmetix.hdvg.storage;

public class StorageSettings {

    public static String cachedToken = "";
    public static String cachedUserId = "";

}
