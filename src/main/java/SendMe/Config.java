/*
 * Copies the credentials in use into static fields, read through the parent's getters after
 * setCredentials runs; construction fills them, and enableProduction calls setProduction before
 * filling them again.
 */
package SendMe;

public class Config extends SendMe.ProcessCredential.Credentials {

    //credentials in use, from SendmeConfig.properties or the defaults
    protected static String HostDomain;
    protected static String FaspayKey;
    protected static String FaspaySecret;
    protected static String AppKey;
    protected static String AppSecret;
    protected static String ClientKey;
    protected static String ClientSecret;
    protected static String IV;

    /**
     * The fields are static, so each new instance refreshes them for every reader.
     */
    public Config(){
        loadCredentials();
    }

    protected void enableProduction(){
        setProduction();
        loadCredentials();
    }

    private static void loadCredentials(){
        setCredentials();

        HostDomain = getHost();
        FaspayKey = getFaspayKey();
        FaspaySecret = getFaspaySecret();
        AppKey = getAppKey();
        AppSecret = getAppSecret();
        ClientKey = getClientKey();
        ClientSecret = getClientSecret();
        IV = getIv();
    }
}
