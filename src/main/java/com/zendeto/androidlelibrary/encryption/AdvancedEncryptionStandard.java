/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as Base64 text. encrypt and decryptWithKey build their key from the same string resource and use
 * the same sixteen-byte IV, so each undoes the other. decrypt instead takes its key from native
 * code in the library loaded by the static block, so it reads data made with that other key.
 */
package com.zendeto.androidlelibrary.encryption;

import android.content.Context;
import android.util.Base64;

import com.zendeto.androidlelibrary.R;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.Charsets;

public class AdvancedEncryptionStandard {
    private static final String TAG = "AdvancedEncryptionStand";
    /**
     * encrypt and decryptWithKey need this to reach the key resource; decrypt does not use it.
     */
    private Context context;

    public AdvancedEncryptionStandard(Context context) {
        this.context = context;
    }


    public String encrypt(String encryptString) throws Exception {
        // The key length is the resource's UTF-8 byte count, and AES accepts only 16, 24 or 32
        // bytes, so any other length makes init throw.
        SecretKeySpec key = new SecretKeySpec(context.getResources().getString(R.string.parse_application_id).getBytes(StandardCharsets.UTF_8), "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(new byte[16]));
        byte[] ciphertextBytes = cipher.doFinal(encryptString.getBytes(Charsets.UTF_8));
        // Base64.DEFAULT inserts line breaks in long output; both decrypt methods decode with the
        // same flag, which accepts them.
        return new String(Base64.encode(ciphertextBytes, Base64.DEFAULT));
    }


    public String decrypt(String decryptString) throws Exception {
        byte[] mEncryptedBytes = Base64.decode(decryptString, Base64.DEFAULT);

        byte mIv[] = new byte[16];

        // The native key string is turned into UTF-8 bytes, so the same 16, 24 or 32 byte rule as
        // in encrypt applies.
        Key mKey = new SecretKeySpec(getSDKSecureKey().getBytes(Charsets.UTF_8), "AES");

        AlgorithmParameterSpec mIvSpec = new IvParameterSpec(mIv);
        Cipher mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        mCipher.init(Cipher.DECRYPT_MODE, mKey, mIvSpec);
        return new String(mCipher.doFinal(mEncryptedBytes), Charsets.UTF_8);
    }

    public String decryptWithKey(String decryptString) throws Exception {

        byte[] mEncryptedBytes = Base64.decode(decryptString, Base64.DEFAULT);

        byte mIv[] = new byte[16];

        Key mKey = new SecretKeySpec(context.getResources().getString(R.string.parse_application_id).getBytes(StandardCharsets.UTF_8), "AES");

        AlgorithmParameterSpec mIvSpec = new IvParameterSpec(mIv);
        Cipher mCipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        mCipher.init(Cipher.DECRYPT_MODE, mKey, mIvSpec);
        return new String(mCipher.doFinal(mEncryptedBytes), Charsets.UTF_8);
    }

    private native byte[] getSecureKey();

    private native String getSDKSecureKey();

    static {
        // Runs when the class is first loaded; both native methods resolve against this library,
        // and if it cannot be loaded the class cannot be used.
        System.loadLibrary("keys");
    }
}
