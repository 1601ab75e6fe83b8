package SendMe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Hasherhelper {

    //sha-256 digest of text, used as the AES-256 key
    protected static byte[] hashing256(String text) throws Exception{
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // SHA-256 always gives 32 bytes, so the key is always AES-256.
        return digest.digest(text.getBytes(StandardCharsets.UTF_8));
    }

    //lowercase hex md5 of text
    protected static String hashingMD5(String text) throws Exception{
        MessageDigest digest = MessageDigest.getInstance("MD5");
        StringBuilder hex = new StringBuilder();

        for(byte b : digest.digest(text.getBytes(StandardCharsets.UTF_8))){
            // %02x keeps the leading zero and prints negative bytes unsigned: 10 gives "0a", -1
            // gives "ff"; the result is always 32 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    //AES-256-CBC with PKCS#5 padding, Base64 on one line, as openssl enc -aes-256-cbc -base64 gives
    protected static String openssl_encrypt(String data, byte[] key, byte[] iv) throws Exception{
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // The IV must be 16 bytes or init throws.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));

        // PKCS#5 pads to whole 16-byte blocks: 26 bytes become 32, which is 44 Base64 characters.
        return Base64.getEncoder().encodeToString(cipher.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }
}
