/*
 * Decides which credential set the rest of the code reads. setCredentials first tries
 * SendmeConfig.properties and falls back to the constants inherited from
 * CredentialData.Credentials only when that file cannot be opened or read. In both sources the
 * Environment flag picks the Dev or Prod names, so setProduction must run before setCredentials to
 * have effect. Values live in private static fields that only this class writes, through private
 * setters, and that others read through protected getters.
 */
package SendMe.ProcessCredential;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Properties;

public class Credentials extends SendMe.CredentialData.Credentials{

    /**
     * Any value other than Development, compared without case, selects the Prod keys.
     */
    private static String Environment = "Development"; 

    private static String host;
    private static String virtual_account;
    private static String faspay_key;
    private static String faspay_secret;
    private static String app_key;
    private static String app_secret;
    private static String client_key;
    private static String client_secret;
    private static String iv;

    /**
     * Applies to all later setCredentials calls; no method here switches back to Development.
     */
    protected static void setProduction(){
        Environment = "Production";
    }

    /**
     * Must run before any getter is used; until then every getter returns null.
     */
    protected static void setCredentials(){
        //load config from SendmeConfig.properties
        boolean confFile = loadSendmeConfig();

        //load masukan credential
        if(!confFile){
            if(Environment.equalsIgnoreCase("Development")){
                setHost(HostDev);
                setVirtualAccount(VirtualAccountDev);
                setFaspayKey(FaspayKeyDev);
                setFaspaySecret(FaspaySecretDev);
                setAppKey(AppKeyDev);
                setAppSecret(AppSecretDev);
                setClientKey(ClientKeyDev);
                setClientSecret(ClientSecretDev);
                setIv(IvDev);
            } else {
                setHost(HostProd);
                setVirtualAccount(VirtualAccountProd);
                setFaspayKey(FaspayKeyProd);
                setFaspaySecret(FaspaySecretProd);
                setAppKey(AppKeyProd);
                setAppSecret(AppSecretProd);
                setClientKey(ClientKeyProd);
                setClientSecret(ClientSecretProd);
                setIv(IvProd);
            }
        }
    }

    /**
     * The relative file name is resolved against the JVM working directory. The method returns
     * false only when opening or reading throws. A file that opens but lacks a key still counts as
     * loaded: getProperty then stores null for that field, and the constants do not fill the gap.
     */
    private static boolean loadSendmeConfig(){
        boolean loaded = true;
        File configFile = new File("SendmeConfig.properties");

        try {
            FileReader reader = new FileReader(configFile);
            Properties props = new Properties();

            props.load(reader);

            // Property names match the constant names except the host keys, which begin with a
            // lower-case h (hostDev, hostProd).
            if(Environment.equalsIgnoreCase("Development")){
                setHost(props.getProperty("hostDev"));
                setVirtualAccount(props.getProperty("VirtualAccountDev"));
                setFaspayKey(props.getProperty("FaspayKeyDev"));
                setFaspaySecret(props.getProperty("FaspaySecretDev"));
                setAppKey(props.getProperty("AppKeyDev"));
                setAppSecret(props.getProperty("AppSecretDev"));
                setClientKey(props.getProperty("ClientKeyDev"));
                setClientSecret(props.getProperty("ClientSecretDev"));
                setIv(props.getProperty("IvDev"));
            } else {
                setHost(props.getProperty("hostProd"));
                setVirtualAccount(props.getProperty("VirtualAccountProd"));
                setFaspayKey(props.getProperty("FaspayKeyProd"));
                setFaspaySecret(props.getProperty("FaspaySecretProd"));
                setAppKey(props.getProperty("AppKeyProd"));
                setAppSecret(props.getProperty("AppSecretProd"));
                setClientKey(props.getProperty("ClientKeyProd"));
                setClientSecret(props.getProperty("ClientSecretProd"));
                setIv(props.getProperty("IvProd"));
            }
            reader.close();
        } catch ( FileNotFoundException ex ) {
            loaded = false;
        } catch ( IOException ex ) {
            loaded = false;
        }
        return loaded;
    }
  
    protected static String getHost() {
        return host;
    }
  
    private static void setHost(String hostValue) {
        host = hostValue;
    }

    protected static String getVirtualAccount() {
        return virtual_account;
    }
  
    private static void setVirtualAccount(String accountValue) {
        virtual_account = accountValue;
    }

    protected static String getFaspayKey() {
        return faspay_key;
    }
  
    private static void setFaspayKey(String keyValue) {
        faspay_key = keyValue;
    }

    protected static String getFaspaySecret() {
        return faspay_secret;
    }
  
    private static void setFaspaySecret(String secretValue) {
        faspay_secret = secretValue;
    }

    protected static String getAppKey() {
        return app_key;
    }
  
    private static void setAppKey(String appKeyValue) {
        app_key = appKeyValue;
    }

    protected static String getAppSecret() {
        return app_secret;
    }
  
    private static void setAppSecret(String appSecretValue) {
        app_secret = appSecretValue;
    }

    protected static String getClientKey() {
        return client_key;
    }
  
    private static void setClientKey(String clientKeyValue) {
        client_key = clientKeyValue;
    }

    protected static String getClientSecret() {
        return client_secret;
    }
  
    private static void setClientSecret(String clientSecretValue) {
        client_secret = clientSecretValue;
    }

    protected static String getIv() {
        return iv;
    }
  
    private static void setIv(String ivValue) {
        iv = ivValue;
    }
}
