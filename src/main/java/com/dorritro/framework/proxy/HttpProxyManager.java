/*
 * Turns proxy forwarding with authentication on and off for the app's two HTTP stacks from one
 * configuration. A singleton owns an HttpConfig holding the switches, timeouts, the proxy address
 * list and Base64-encoded credentials keyed by proxy network type. HttpConfig.setProxyEnabled sets
 * both switches, installs or clears a process-wide java.net.Authenticator for HttpURLConnection,
 * then sets or removes the default proxy route and timeouts on the shared Apache HttpClient.
 * setHttpHeaderProxyAuth separately adds a Proxy-Authorization header to single requests. Both
 * paths pick the WAP proxy on a mobile network when one is listed, and the NET proxy otherwise.
 */
package com.dorritro.framework.proxy;

import android.util.Base64;

import com.dorritro.framework.config.BasicConfig;
import com.dorritro.framework.http.BaseHttpClient;
import com.dorritro.framework.http.Request;
import com.dorritro.framework.util.FP;
import com.dorritro.framework.util.NetworkUtils;
import com.dorritro.framework.util.log.MLog;

import java.io.Serializable;
import java.net.PasswordAuthentication;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpHost;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 代理转发相关管理器
 */

public class HttpProxyManager {
    private static final String TAG = "HttpProxyManagerTag";
    /**
     * 全局http配置参数，包括代理IP信息和鉴权信息
     */
    public HttpConfig mGlobalHttpConfig = null;
    private static HttpProxyManager mInstance = null;

    /**
     * Lazy singleton, locked so that threads calling this at the same moment share one instance.
     */
    public static synchronized HttpProxyManager getInstance() {
        if (null == mInstance) {
            mInstance = new HttpProxyManager();
        }
        return mInstance;
    }

    /**
     * 获取全局HTTP配置
     *
     * @return
     */
    public HttpConfig getGlobalHttpConfig() {
        return mGlobalHttpConfig;
    }

    /**
     * Each instance builds its own HttpConfig, so one made here does not share settings with the
     * getInstance one, though both write to the same HttpClient and default Authenticator.
     */
    public HttpProxyManager() {
        mGlobalHttpConfig = new HttpConfig();
    }

    /**
     * 设置代理启用/关闭（enable鉴权）
     */
    public boolean setProxyEnabled(boolean enable) {
        MLog.info(TAG, "setProxyEnabled " + enable);
        return mGlobalHttpConfig.setProxyEnabled(enable);
    }

    /**
     * 配置httpClient 代理参数
     */
    public boolean setHttpClientProxy(boolean enable) {
        // Returns true when a proxy route was installed, or when enable is false and the route was
        // cleared. Returns false when the client params are missing or throw, or when enable is
        // true but no proxy could be applied.
        boolean result = false;
        HttpParams httpParams = null;
        try {
            httpParams = BaseHttpClient.getHttpClient().getParams();
            if (null == httpParams) {
                return result;
            }

        } catch (Exception e) {
            MLog.error(TAG, "setHttpClientProxy error! " + e);
            return false;
        }

        // Needs the caller's enable plus a ready config: both switches on, at least one credential
        // and at least one proxy address. If enable is true but the config is not ready, the else
        // branch still strips any proxy and returns false.
        if (enable && mGlobalHttpConfig.isProxyWithAuthEnabled()) {
            HttpProxyManager.HttpProxyInfo info = getProxyInfoForNetwork();
            // The lookup never returns null; its empty-ip fallback lands here, leaving the params
            // untouched and returning false.
            if (info != null && !FP.empty(info.ip)) {
                // Proxied traffic gets the longer limits, by default 30000 ms to connect and 60000
                // ms per read, instead of the 10000 ms normal timeout.
                HttpConnectionParams.setConnectionTimeout(httpParams, mGlobalHttpConfig.getConnectionTimeout());
                HttpConnectionParams.setSoTimeout(httpParams, mGlobalHttpConfig.getSocketTimeout());
                HttpHost proxy = new HttpHost(info.ip, info.port);
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
                MLog.info(TAG, "set httpParams DEFAULT_PROXY, ip = " + info.ip + " port = " + info.port);
                result = true;
            } else {
                MLog.info(TAG, "skip set httpParams DEFAULT_PROXY");
            }
        } else {
            MLog.info(TAG, "set httpParams DEFAULT_PROXY");
            HttpConnectionParams.setConnectionTimeout(httpParams, mGlobalHttpConfig.getNormalTimeout());
            HttpConnectionParams.setSoTimeout(httpParams, mGlobalHttpConfig.getNormalTimeout());
            httpParams.removeParameter(ConnRoutePNames.DEFAULT_PROXY);
            result = !enable;
        }

        return result;
    }

    /**
     * Adds a Proxy-Authorization header when the config is ready, using the credential stored for
     * the current proxy network type. Logs only while the proxy switch is on, and adds nothing if
     * the request has no header map.
     */
    public void setHttpHeaderProxyAuth(Request request) {
        boolean showLog = mGlobalHttpConfig.isProxyEnabled();
        if (null != request && mGlobalHttpConfig.isProxyWithAuthEnabled()) {
            int netType = getProxyNetType();
            AuthInfo authInfo = mGlobalHttpConfig.getAuthorizationInfos().get(netType);
            if (authInfo != null) {
                // Stored values are Base64 text, decoded here and encoded again together by
                // UnicomAuthInfo: decoded "u" and "p" give the header value "Basic dTpw".
                String username = new String(android.util.Base64.decode(authInfo.userName, android.util.Base64.NO_WRAP));
                String password = new String(android.util.Base64.decode(authInfo.passWord, android.util.Base64.NO_WRAP));
                UnicomAuthInfo info = new UnicomAuthInfo(username, password);
                if (null != request.getHeaders()) {
                    request.getHeaders().putAll(info.getHttpProxyAuthInfo());
                    if (showLog) {
                        MLog.debug(TAG, "add proxy header, netType = " + netType);
                    }
                }
            } else {
                if (showLog) {
                    MLog.warn(TAG, "skip set authorization,can't find.");
                }
            }
        } else {
            if (showLog) {
                MLog.info(TAG, "skip set authorization, disabled or empty info.");
            }
        }
    }

    /**
     * Sets the process-wide default java.net.Authenticator used by HttpURLConnection. Returns true
     * when credentials were installed, or when enable is false and an empty authenticator replaced
     * the old one. Returns false when enabling found the config not ready or no credential for the
     * type.
     */
    private boolean setHttpUrlConnectionProxyAuth(boolean enable) {
        MLog.info(TAG, "setHttpUrlConnectionProxyAuth " + enable);
        if (enable && mGlobalHttpConfig.isProxyWithAuthEnabled()) {
            int netType = getProxyNetType();
            AuthInfo authInfo = mGlobalHttpConfig.getAuthorizationInfos().get(netType);
            if (null != authInfo) {
                // Decoded once and captured by the anonymous Authenticator, so a later change to
                // the stored credential needs another call to take effect.
                final String username = new String(Base64.decode(authInfo.userName.getBytes(), Base64.NO_WRAP));
                final String password = new String(Base64.decode(authInfo.passWord.getBytes(), Base64.NO_WRAP));
                java.net.Authenticator.setDefault(new java.net.Authenticator() {
                    protected PasswordAuthentication getPasswordAuthentication() {
                        // Only the proxy gets the credentials, never the server a connection reaches.
                        if (getRequestorType() != RequestorType.PROXY) {
                            return null;
                        }
                        return new PasswordAuthentication(username, password.toCharArray());
                    }
                });
                return true;
            }
            MLog.warn(TAG, "fail to set HttpUrlConnection basic auth. can't get authInfo.");
        } else {
            // An Authenticator that overrides nothing returns null for every challenge, so no
            // credentials are sent. When enabling finds no credential, this branch is not reached
            // and the earlier default stays.
            java.net.Authenticator.setDefault(new java.net.Authenticator() {
            });
        }
        return enable ? false : true;
    }

    /**
     * 获取代理IP类型
     */
    private int getProxyNetType() {
        // 网络类型2对应移动网络; the WAP type only when a WAP proxy is the one used
        if (NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext()) == NetworkUtils.NETWORK_MOBILE
                && getProxyInfoForNetwork().ipType == ProxyNetType.WAP_HTTP) {
            return ProxyNetType.WAP_HTTP;
        } else {
            // Any other case keys the credential lookup by NET_HTTP. Example: on a mobile network
            // where only a NET_HTTP proxy is listed, the NET_HTTP credential is used.
            return ProxyNetType.NET_HTTP;
        }
    }

    /**
     * On a mobile network, returns the first WAP_HTTP entry. Otherwise, or when none is listed, it
     * returns the first NET_HTTP entry, so list order decides between entries of one type.
     */
    private HttpProxyManager.HttpProxyInfo getProxyInfoForNetwork() {
        if (NetworkUtils.getNetworkType(BasicConfig.getInstance().getAppContext()) == NetworkUtils.NETWORK_MOBILE) {
            List<HttpProxyManager.HttpProxyInfo> infos = getGlobalHttpConfig().getProxyInfos();
            for (HttpProxyManager.HttpProxyInfo info : infos) {
                if (info.ipType == ProxyNetType.WAP_HTTP) {
                    return info;
                }
            }
        }

        List<HttpProxyManager.HttpProxyInfo> infos = getGlobalHttpConfig().getProxyInfos();
        for (HttpProxyManager.HttpProxyInfo info : infos) {
            if (info.ipType == ProxyNetType.NET_HTTP) {
                return info;
            }
        }
        // An empty placeholder is returned rather than null: its ip is blank and its ipType of 0
        // matches neither proxy type.
        return new HttpProxyManager.HttpProxyInfo();
    }

    /**
     * The mutable settings of one HttpProxyManager. As an inner class, its setProxyEnabled calls
     * the owner's methods to push the settings into both HTTP stacks.
     */
    public class HttpConfig {
        private boolean isProxyEnabled = false;

        private boolean isAuthorizationEnabled = false;

        //connection timeout
        private int connectionTimeout = 30000;
        //socket timeout
        private int socketTimeout = 60000;

        private int normalTimeout = 10000;

        //鉴权信息HttpProxyManager.ProxyNetType-》AuthInfo
        private Map<Integer, AuthInfo> authorizationInfos = new HashMap<>();

        private List<HttpProxyInfo> proxyInfos = new ArrayList<>();

        public List<HttpProxyInfo> getProxyInfos() {
            return proxyInfos;
        }

        public boolean isProxyEnabled() {
            return isProxyEnabled;
        }

        public boolean isAuthorizationEnabled() {
            return isAuthorizationEnabled;
        }

        private void setAuthorizationEnabled(boolean authorizationEnabled) {
            isAuthorizationEnabled = authorizationEnabled;
        }

        public int getConnectionTimeout() {
            return connectionTimeout;
        }

        public void setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
        }

        public int getSocketTimeout() {
            return socketTimeout;
        }

        public void setSocketTimeout(int socketTimeout) {
            this.socketTimeout = socketTimeout;
        }

        public int getNormalTimeout() {
            return normalTimeout;
        }

        public void setNormalTimeout(int normalTimeout) {
            this.normalTimeout = normalTimeout;
        }

        public Map<Integer, AuthInfo> getAuthorizationInfos() {
            return authorizationInfos;
        }

        /**
         * The values are stored as given and Base64-decoded before use, so callers must pass
         * Base64 text. A second call with the same proxyType replaces the earlier entry.
         */
        public void addAuthorizationInfo(int proxyType, String userName, String password) {
            AuthInfo authInfo = new AuthInfo();
            authInfo.userName = userName;
            authInfo.passWord = password;
            authorizationInfos.put(proxyType, authInfo);
        }

        /**
         * 是否开启代理转发和鉴权
         * 既打开代理开关，又打开鉴权开关，并且有鉴权信息和代理ip信息
         */
        public boolean isProxyWithAuthEnabled() {
            return isProxyEnabled &&
                    isAuthorizationEnabled
                    && authorizationInfos.size() > 0
                    && proxyInfos.size() > 0;
        }

        /**
         * Both switches are set before the stack updates, so isProxyWithAuthEnabled sees the new
         * state. The non-short-circuit &= runs setHttpClientProxy even after the Authenticator
         * step fails, and the result is true only if both steps succeed.
         */
        public boolean setProxyEnabled(boolean enable) {
            MLog.info(TAG, "setProxyEnabled enable = " + enable);
            isProxyEnabled = enable;
            setAuthorizationEnabled(enable);
            boolean result = setHttpUrlConnectionProxyAuth(enable);
            MLog.info(TAG, "setProxyEnabled result = " + result);
            result &= setHttpClientProxy(enable);
            return result;
        }

    }

    /**
     * 代理转发相关配置项
     */
    public static class ProxyInfo implements Serializable {
        /**
         * ip地址
         */
        public String ip = "";
        /**
         * 端口
         */
        public int port = 0;
        /**
         * 鉴权用户名
         */
        public String username = "";
        /**
         * 鉴权密码
         */
        public String password = "";
        /**
         * 网络类型
         */
        public int ipType = 0;

        public ProxyInfo(String ip, int port, String username, String password, int ipType) {
            this.ip = ip;
            this.port = port;
            this.username = username;
            this.password = password;
            this.ipType = ipType;
        }

        public ProxyInfo() {
            super();
        }

        /**
         * Only ip, port and ipType are printed; username and password are left out.
         */
        @Override
        public String toString() {
            return "ProxyInfo{" +
                    "ip:" + ip +
                    ";port:" + port +
                    ";ipType:" + ipType +
                    ";}";
        }
    }

    /**
     * 代理网络类型
     */
    public class ProxyNetType {

        /**
         * tcp 移动wap代理ip
         */
        public static final int WAP_TCP = 101;
        /**
         * http 移动wap代理ip
         */
        public static final int WAP_HTTP = 100;
        /**
         * tcp流量代理ip
         */
        public static final int NET_TCP = 201;
        /**
         * http流量代理ip
         */
        public static final int NET_HTTP = 200;
    }

    /**
     * The address entry chosen per network by getProxyInfoForNetwork, with ipType holding a
     * ProxyNetType value.
     */
    public static class HttpProxyInfo {
        /**
         * ip地址
         */
        public String ip = "";
        /**
         * 网络类型
         */
        public int ipType = 0;
        /**
         * 端口
         */
        public int port = 0;

        public HttpProxyInfo() {
        }

        public HttpProxyInfo(String ip, int ipType, int port) {
            this.ip = ip;
            this.ipType = ipType;
            this.port = port;
        }
    }

    /**
     * The credential entry stored in HttpConfig by network type, with both fields holding Base64
     * text. Inside HttpProxyManager this name means this class, not the top-level AuthInfo.
     */
    public class AuthInfo {
        public String userName = "";
        public String passWord = "";
    }
}
