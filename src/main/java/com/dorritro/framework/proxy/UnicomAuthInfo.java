/*
 * Builds one Basic proxy credential at construction by Base64-encoding "username:password" with
 * the default charset and no line wrapping. It is then returned either as a one-entry
 * Proxy-Authorization header map or as a whole TCP header line.
 */
package com.dorritro.framework.proxy;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

/**
 * 联通HTTP鉴权信息实现。
 */
public class UnicomAuthInfo extends AuthInfo {
    private static final String HTTP_AUTH_KEY = "Proxy-Authorization";
    private static final String AUTH_VALUE = "Basic %s";
    private static final String TCP_AUTH = "Proxy-Authorization: %s";
    private String mAuthValue = null;

    public UnicomAuthInfo(String username, String password) {
        super(username, password);
        mAuthValue = String.format(AUTH_VALUE, Base64.encodeToString((super.username + ":" + super.password).getBytes(), Base64.NO_WRAP));
    }

    @Override
    public String getTcpProxyAuthInfo() {
        return String.format(TCP_AUTH, mAuthValue);
    }

    @Override
    public Map<String, String> getHttpProxyAuthInfo() {
        Map<String, String> result = new HashMap<>();
        result.put(HTTP_AUTH_KEY, mAuthValue);
        return result;
    }

}
