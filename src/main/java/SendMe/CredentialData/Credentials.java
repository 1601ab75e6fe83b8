/*
 * Holds the fallback connection settings for development and production: a host URL plus virtual
 * account, key, secret, client and IV values per environment. ProcessCredential.Credentials copies
 * one set when SendmeConfig.properties cannot be read.
 */
package SendMe.CredentialData;

public class Credentials {

    // server development
    protected static String HostDev = "https://dev2.faspay.co.id";
    /**
     * The Dev values are copied only while the environment is Development, and the Prod values
     * below otherwise.
     */
    protected static String VirtualAccountDev = "";
    protected static String FaspayKeyDev = "";
    protected static String FaspaySecretDev = "";
    protected static String AppKeyDev = "";
    protected static String AppSecretDev = "";
    protected static String ClientKeyDev = "";
    protected static String ClientSecretDev = "";
    protected static String IvDev = "";

    // server prod
    protected static String HostProd = "https://sendme.faspay.co.id";
    protected static String VirtualAccountProd = "";
    protected static String FaspayKeyProd = "";
    protected static String FaspaySecretProd = "";
    protected static String AppKeyProd = "";
    protected static String AppSecretProd = "";
    protected static String ClientKeyProd = "";
    protected static String ClientSecretProd = "";
    protected static String IvProd = "";
}
