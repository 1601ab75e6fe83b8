/*
 * Builds and sends one HTTP request from shared static state. Request sets CurrentSection,
 * CurrentBody and the credential fields, and generateUrl resolves the path and method through
 * Services and appends body values as URL segments. curl then sends the request with the faspay
 * headers and stores the raw reply in Rspd, which jsonValue reads fields from. Because every field
 * is static, two requests running at once would overwrite each other's URL, headers and response.
 */
package SendMe;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Http extends SendMe.ProcessCredential.Services {

    /**
     * Header names that curl sends on every request, whatever the section.
     */
    private static String HeadKey = "faspay-key";
    private static String HeadTime = "faspay-timestamp";
    private static String HeadSign = "faspay-signature";
    private static String HeadAuth = "faspay-authorization";
    private static String HeadType = "Content-Type";

    //keep current section in use
    protected static String CurrentSection = "get_token";
    /**
     * Sent as Content-Type; the bodies that curl writes for POST are built by assArrayToJson as
     * JSON.
     */
    protected static String CurrentContentType = "application/json";
    //keep current url in use
    protected static String CurrentUrl;
    //keep http method and path in use
    protected static String CurrentMethod;
    protected static String CurrentPath;
    //keep timestamp in use
    protected static String CurrentTime;
    //keep signature in use
    protected static String CurrentSign;
    //keep credential authorization in use
    protected static String CurrentAuth;
    //keep faspay key in use
    protected static String CurrentKey;
    //keep request body in use
    protected static HashMap<String, String> CurrentBody;

    /**
     * Raw body of the last successful curl, with lines joined without separators; each successful
     * call overwrites it.
     */
    protected static String Rspd;
    private static String Headers;
    private static String Reqd;
    private static String Reqx;
    private static String Rspx;
    private static String VirtualAcount;

    /**
     * CurrentSection must be set first, and also CurrentBody for sections that take URL
     * parameters. Example: balance_inquiry with virtual_account 123 gives host + balance inquiry
     * path + "/123".
     */
    protected static void generateUrl(){
        setSection(CurrentSection);
        CurrentPath = getPath();
        CurrentMethod = getMethod();
        CurrentUrl = Config.HostDomain + CurrentPath;

        // Sections not listed here, such as transfer or register, keep the bare path and send
        // their data in the body instead.
        switch (CurrentSection){
            case "get_token" :
            break;
            case "balance_inquiry" :
                CurrentUrl += "/" + CurrentBody.get("virtual_account");
            break;
            case "mutasi" :
                CurrentUrl += "/" + CurrentBody.get("virtual_account") + "/" + CurrentBody.get("start_date") + "/" + CurrentBody.get("end_date");
            break;
            case "inquiry_status" :
                CurrentUrl += "/" + CurrentBody.get("virtual_account") + "/" + CurrentBody.get("trx_no");
                
                // trx_id is optional, so the URL ends after trx_no when it is missing; a missing
                // required key is concatenated as the text "null".
                if(CurrentBody.get("trx_id") != null){
                    CurrentUrl += "/" + CurrentBody.get("trx_id");
                }
            break;
            case "inquiry_name" :
                CurrentUrl += "/" + CurrentBody.get("virtual_account") + "/" + CurrentBody.get("beneficiary_virtual_account");
            break;
        }
    }

    /**
     * Sends all five headers from the Current fields, writes a body only for POST, then reads the
     * whole reply. An error status makes getInputStream throw, so Rspd keeps the reply of the
     * previous call.
     */
    public static void curl() throws MalformedURLException, ProtocolException, IOException{
        URL url = new URL(CurrentUrl);
        HttpURLConnection con = (HttpURLConnection) url.openConnection();
        con.setRequestMethod(CurrentMethod);
        con.setRequestProperty(HeadType, CurrentContentType);
        con.setRequestProperty(HeadKey, CurrentKey);
        con.setRequestProperty(HeadTime, CurrentTime);
        con.setRequestProperty(HeadSign, CurrentSign);
        con.setRequestProperty(HeadAuth, CurrentAuth);

        // The method check ignores case; other methods send no body, so CurrentBody is not
        // serialized for them.
        if(CurrentMethod.equalsIgnoreCase("POST")){
            String json = assArrayToJson(CurrentBody);
            con.setDoOutput(true);
            try (DataOutputStream wr = new DataOutputStream(con.getOutputStream())) {
                wr.write(json.getBytes(StandardCharsets.UTF_8));
                wr.flush();
            } catch (IOException e) {
                // The connection is released before the original exception is rethrown to the
                // caller.
                con.disconnect();
                throw e;
            }
        }
        
        try (BufferedReader in = new BufferedReader(new InputStreamReader(con.getInputStream(), StandardCharsets.UTF_8))) {
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = in.readLine()) != null) {
                response.append(inputLine);
            }
            Rspd = response.toString();
        } catch (IOException e) {
            con.disconnect();
            throw e;
        }
    }

    /**
     * Builds a flat JSON object in which every value is a string; pairs follow HashMap iteration
     * order, not insertion order. Example: {a=1, b=x} gives {"a":"1","b":"x"} in some order, and
     * an empty map gives {}.
     */
    public static String assArrayToJson(HashMap<String,String> selects ){
        String json = "{";
        int flag = 0;
        for(Map.Entry<String,String> entry : selects.entrySet()){
            String key = entry.getKey();
            String val = entry.getValue();

            // flag stays 0 only for the first pair, so a comma goes before every pair except the
            // first.
            if (flag==1) {
                json+= ",";
            } else {
                flag=1;
            }
            json+= '"' + jsonEscape(key) + '"'+ ":" + '"' + jsonEscape(val) + '"';
            
        }
        json += "}";
        return json;
    }

    //escape characters that would break a JSON string literal
    private static String jsonEscape(String text){
        // Backslashes are escaped first so that the backslashes added for quotes and control
        // characters are not doubled; String.valueOf turns a null value into the text null.
        return String.valueOf(text).replace("\\", "\\\\").replace("\"", "\\\"")
                .replace("\n", "\\n").replace("\r", "\\r").replace("\t", "\\t");
    }

    /**
     * Parses data with org.json and returns the string stored at key. A parse failure or a missing
     * key returns the marker text instead of throwing, so callers compare against that text.
     */
    public static String jsonValue(String data,String key){
        String key_data = "";
        try {
            JSONObject obj = new JSONObject(data); 
            key_data = obj.getString(key); 
                  
        } catch (Exception err) {
            key_data = "no such key exist";
        }
        return key_data; 
    }
}
