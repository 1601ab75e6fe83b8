/*
 * Drives the signed request flow over the static state in Http. The constructor builds a Config,
 * switched to production if toProduction ran earlier, and stamps the timestamp and Faspay key into
 * Http. getToken fetches an access token under section get_token, then callers set their own
 * section and body before generateCredential and sendRequest. Each request carries a Base64 token,
 * a signature over "method:path:timestamp:token:body" and an encrypted app key pair, all keyed by
 * the Faspay secret.
 */
package SendMe;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;

public class Request {

    /**
     * Static, so one toProduction call affects every Request constructed after it.
     */
    private static boolean isProduction = false;

    private static Hasherhelper Hash;

    private static String FaspayKey;
    private static String Timestamp;
    private static String Signature;
    private static String Authorization;
    private static String Token;

    private static String AccessToken;

    private static String RequestBody = "";

    public Request(){
        Config cfg = new Config();
        if(isProduction){
            cfg.enableProduction();
        }

        new Http();

        // The timestamp is fixed here, so every signature made before the next Request is
        // constructed reuses it.
        Http.CurrentTime = Timestamp = DateNow();
        Http.CurrentKey = FaspayKey = cfg.FaspayKey;
    }

    public static void toProduction(){
        isProduction = true;
    }

    protected static void setSection(String section){
        Http.CurrentSection = section;
    }

    protected static void setRequestParam(HashMap<String,String> params){
        Http.CurrentBody = params;
    }

    /**
     * The signature uses the path of forSection, while the URL and method are those of get_token.
     * Only response_code 00 with status 2 stores access_token; any other reply sets AccessToken to
     * null, and later tokens then contain the text null.
     */
    protected static void getToken(String forSection) throws Exception{
        setSection("get_token");
        Http.generateUrl();
        generateToken();
        generateSignature(forSection);
        generateAuthorization();
        Http.curl();
        String RespCode = Http.jsonValue(Http.Rspd, "response_code");
        String RespDesc = Http.jsonValue(Http.Rspd, "response_desc");
        String Status = Http.jsonValue(Http.Rspd, "status");
        String Message = Http.jsonValue(Http.Rspd, "message");

        if (RespCode.equalsIgnoreCase("00") && Status.equalsIgnoreCase("2")) {
            AccessToken = Http.jsonValue(Http.Rspd, "access_token");
        } else if(RespCode.equalsIgnoreCase("00") && !Status.equalsIgnoreCase("2")) {
            AccessToken = null;
        } else if(RespCode != "00") {
            AccessToken = null;
        }
    }

    /**
     * Unlike getToken this keeps the current section, so setSection and setRequestParam must be
     * called first.
     */
    protected static void generateCredential(String forSection) throws Exception{
        Http.generateUrl();
        generateToken();
        generateSignature(forSection);
        generateAuthorization();
    }

    protected static String sendRequest() throws Exception{
        Http.curl();
        return Http.Rspd;
    };

    /**
     * Example: client key k and secret s give Base64 of "k:s" for get_token and of "k:s:" followed
     * by the access token for other sections.
     */
    private static void generateToken(){
        String salt = Config.ClientKey + ":" + Config.ClientSecret;

        //if section not get_token then need accesstoken
        if(Http.CurrentSection != "get_token"){
            salt += ":" + AccessToken;
        }
        
        Token = Base64.getEncoder().encodeToString(salt.getBytes());
    }

    /**
     * The app key and secret are joined by a colon and encrypted the same way as the signature.
     */
    private static void generateAuthorization() throws Exception{
        String appCredentials = Config.AppKey + ":" + Config.AppSecret;
        Http.CurrentAuth = Authorization = encrypt_auth(appCredentials,Config.FaspaySecret);
    }
    
    /**
     * The path comes from forSection, while the method is whatever generateUrl set last.
     */
    private static void generateSignature(String forSection) throws Exception{
        String Path = Http.getXml("Path",forSection);
        String Method = Http.CurrentMethod;

        //make string "Method:Path:Timestamp:Token:RequestBody"
        String signingString = Method + ":" + Path + ":" + Timestamp + ":" + Token + ":" + RequestBody;
        
        //encrypt signingString with the Faspay Secret
        Http.CurrentSign = Signature = encrypt_auth(signingString,Config.FaspaySecret);
    }

    /**
     * The key is hashing256 of the secret; the IV is the MD5 text of the secret plus Config.IV,
     * taken from index 16 onward.
     */
    private static String encrypt_auth(String text, String secret) throws Exception{
        
        byte[] password = Hasherhelper.hashing256(secret);
        String iv = Hasherhelper.hashingMD5(secret + Config.IV).substring(16);
        
        return Hasherhelper.openssl_encrypt(text,password,iv.getBytes());
    }
    
    /**
     * Uses the JVM default time zone with one-second precision.
     */
    private static String DateNow(){
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();

        return dateFormat.format(date);
    }
}
