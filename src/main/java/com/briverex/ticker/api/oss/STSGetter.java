/*
 * Supplies the OSS client with temporary credentials. Each getFederationToken call builds a new
 * token from the Credentials given at construction. The key, secret, security token and expiration
 * therefore come back the same every time until a new STSGetter is made.
 */
package com.briverex.ticker.api.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSFederationCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.briverex.ticker.api.result.Credentials;

/**
 * Hands the OSS client the temporary credentials that the server gave out (POST /oss/sts).
 */
public class STSGetter extends OSSFederationCredentialProvider {
    private final Credentials credentials;

    public STSGetter(Context context, Credentials credentials) {
        this.credentials = credentials;
    }

    @Override
    public OSSFederationToken getFederationToken() {
        // The expiration is passed on as received, with no conversion.
        return new OSSFederationToken(credentials.getAccessKeyId(), credentials.getAccessKeySecret(),
                credentials.getSecurityToken(), credentials.getExpiration());
    }
}
