/*
 * Holds one username and password pair, fixed at construction, and leaves each subclass to render
 * them as HTTP proxy header entries or as a TCP proxy header line.
 */
package com.dorritro.framework.proxy;

import java.util.Map;

/**
 * 鉴权信息。封装TCP（HTTP）和（HTTP）鉴权格式
 */
public abstract class AuthInfo {
    public final String username;
    public final String password;

    public AuthInfo(String username, String password) {
        this.username = username;
        this.password = password;
    }

    /**
     * 获取http代理鉴权信息
     *
     * @return
     */
    public abstract Map<String, String> getHttpProxyAuthInfo();

    /**
     * 获取tcp代理鉴权信息
     *
     * @return
     */
    public abstract String getTcpProxyAuthInfo();

}
