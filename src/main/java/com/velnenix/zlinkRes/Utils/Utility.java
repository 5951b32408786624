package com.velnenix.zlinkRes.Utils;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

public class Utility {

    /**
     * Encrypts text with the RSA public key that the server hands out as PEM (an X.509
     * SubjectPublicKeyInfo), PKCS#1 v1.5 padding, and returns the ciphertext in Base64.
     */
    public static String encryptRSA(String plainText, String publicKeyPem) throws Exception {
        // This strips the BEGIN/END lines and all whitespace, so only the Base64 body is decoded.
        String base64Key = publicKeyPem.replaceAll("-----[A-Z ]+-----", "").replaceAll("\\s", "");
        PublicKey publicKey = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(base64Key)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // With PKCS#1 v1.5 the UTF-8 input may be at most the key size in bytes minus 11, e.g. 245
        // bytes for a 2048-bit key. doFinal throws beyond that.
        return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes("UTF-8")));
    }
}
