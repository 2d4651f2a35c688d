/*
 * Creates one process-wide 1024-bit RSA key pair when the class loads and exposes the keys and
 * their Base64-encoded forms. A new pair is generated each time the process starts, so anything
 * encrypted to an earlier public key cannot be decrypted afterwards.
 */
package com.telbetra.oil.safety;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

public class RSAKeyManager {

    private static final RSAKeyManager ourInstance = new RSAKeyManager();

    private RSAPrivateKey mPrivate;
    private RSAPublicKey mPublic;

    private String mPublicString;
    private String mPrivateString;

    public static RSAKeyManager getInstance() {
        return ourInstance;
    }

    private RSAKeyManager() {
        // If RSA is unavailable, the exception is swallowed, all four fields stay null and every
        // getter returns null.
        try {
            KeyPairGenerator kpg;
            kpg = KeyPairGenerator.getInstance("RSA");
            kpg.initialize(1024, new SecureRandom());
            KeyPair keyPair = kpg.generateKeyPair();
            mPrivate = (RSAPrivateKey) keyPair.getPrivate();
            mPublic = (RSAPublicKey) keyPair.getPublic();

            mPublicString = new String( Base64Util.encode( mPublic.getEncoded() ));
            mPrivateString = new String( Base64Util.encode( mPrivate.getEncoded() ));

        } catch ( NoSuchAlgorithmException e ) {
        }
    }

    public RSAPrivateKey getPrivate() {
        return mPrivate;
    }

    public RSAPublicKey getPublic() {
        return mPublic;
    }

    public String getPublicString(){
        return mPublicString;
    }

    public String getPrivateString(){
        return mPrivateString;
    }
}
