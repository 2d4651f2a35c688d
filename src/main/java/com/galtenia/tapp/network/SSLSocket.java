/*
 * Creates an SSLSocketFactory whose trust store holds only the X.509 certificates passed in, for
 * TLS where only the server is authenticated. Each stream is parsed with the BC provider, stored
 * in an empty BKS keystore under its position as alias, and closed. The keystore then backs a
 * TrustManagerFactory of the default algorithm. No key managers are given, so the client presents
 * no certificate of its own.
 */
package com.galtenia.tapp.network;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class SSLSocket {
    private static final String CLIENT_TRUST_KEYSTORE = "BKS";
    private static final String CLIENT_TRUST_PASSWORD = "*******";
    private static final String CLIENT_TRUST_PROVIDER = "BC";
    private static final String CLIENT_TRUST_MANAGER = "X.509";
    private static final String CLIENT_AGREEMENT = "TLS";

    /**
     * 获取单向验签的 {@link SSLSocketFactory}
     *
     * @return
     */
    public static SSLSocketFactory getSSLSocketFactoryForOneWay(InputStream... certificates) {
        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance(CLIENT_TRUST_MANAGER, CLIENT_TRUST_PROVIDER);
            KeyStore trustStore = KeyStore.getInstance(CLIENT_TRUST_KEYSTORE);
            // load(null) creates an empty keystore in memory, so only the supplied certificates
            // end up in it.
            trustStore.load(null);
            int index = 0;
            for (InputStream certificate : certificates) {
                // Aliases are the zero-based argument positions "0", "1" and so on, so passing the
                // same certificate twice still creates two entries.
                String certificateAlias = Integer.toString(index++);
                trustStore.setCertificateEntry(certificateAlias, certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    try {
                        certificate.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            SSLContext sslContext = SSLContext.getInstance(CLIENT_AGREEMENT);
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustStore);
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
