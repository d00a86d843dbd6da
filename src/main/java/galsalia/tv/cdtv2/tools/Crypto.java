package galsalia.tv.cdtv2.tools;

/**
 * 加密工具，调用方只创建实例
 */
public class Crypto {
}
