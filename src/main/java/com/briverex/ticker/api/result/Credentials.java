/*
 * Holds four string values that arrive together: an access key id, its secret, an expiration and a
 * security token. Each is set and read through a plain accessor with no checks, so any of them may
 * be null.
 */
package com.briverex.ticker.api.result;

public class Credentials {

    private String accessKeyId;
    private String accessKeySecret;
    /**
     * The expiration stays an unparsed string, and nothing in this class reads it or compares it
     * with the clock.
     */
    private String expiration;
    private String securityToken;

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public String getAccessKeySecret() {
        return accessKeySecret;
    }

    public String getExpiration() {
        return expiration;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public void setAccessKeySecret(String accessKeySecret) {
        this.accessKeySecret = accessKeySecret;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }
}
