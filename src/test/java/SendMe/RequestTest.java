/*
 * Runs each section through the same five static steps a caller uses, against the StandInServer
 * started once for the class, and reads JSON reply fields with Http.jsonValue; whatever Request
 * and Http hold statically carries over between tests.
 */
package SendMe;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import SendMe.ProcessCredential.Services;

import standin.StandInServer;

//each job through Request as a caller uses it, against the stand-in in stubs/
class RequestTest {

    private static HttpServer Server;

    @BeforeAll
    static void startStandIn() throws Exception{
        Server = StandInServer.start();
        new Request();
    }

    @AfterAll
    static void stopStandIn(){
        Server.stop(0);
    }

    /**
     * Package-private so ProductionTest reuses it; the order is parameters, token, section,
     * credentials, send.
     */
    static String send(String section, HashMap<String, String> params) throws Exception{
        Request.setRequestParam(params);
        Request.getToken(section);
        Request.setSection(section);
        Request.generateCredential(section);
        return Request.sendRequest();
    }

    /**
     * Reads pairs as key then value: ("a","1","b","2") gives {a=1, b=2}; a repeated key keeps its
     * last value, and an odd count throws ArrayIndexOutOfBoundsException at pairs[i + 1].
     */
    static HashMap<String, String> params(String... pairs){
        HashMap<String, String> params = new HashMap<>();
        for(int i = 0; i < pairs.length; i += 2){
            params.put(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    void getSectionsCarryTheirParametersInTheUrl() throws Exception{
        String balance = send("balance_inquiry", params("virtual_account", "9920000001"));
        assertEquals("00", Http.jsonValue(balance, "response_code"));
        assertEquals("9920000001", Http.jsonValue(balance, "virtual_account"));

        String mutasi = send("mutasi", params("virtual_account", "9920000001", "start_date", "2026-01-01", "end_date", "2026-01-31"));
        assertEquals("2026-01-01", Http.jsonValue(mutasi, "start_date"));
        assertEquals("2026-01-31", Http.jsonValue(mutasi, "end_date"));

        String name = send("inquiry_name", params("virtual_account", "9920000001", "beneficiary_virtual_account", "9920000002"));
        assertEquals("9920000002", Http.jsonValue(name, "beneficiary_virtual_account"));
    }

    @Test
    void inquiryStatusAddsTrxIdOnlyWhenGiven() throws Exception{
        String withId = send("inquiry_status", params("virtual_account", "9920000001", "trx_no", "T1", "trx_id", "77"));
        assertEquals("T1", Http.jsonValue(withId, "trx_no"));
        assertEquals("77", Http.jsonValue(withId, "trx_id"));

        // Without trx_id the reply lacks that field, which jsonValue reports as "no such key
        // exist".
        String withoutId = send("inquiry_status", params("virtual_account", "9920000001", "trx_no", "T2"));
        assertEquals("T2", Http.jsonValue(withoutId, "trx_no"));
        assertEquals("no such key exist", Http.jsonValue(withoutId, "trx_id"));
    }

    @Test
    void postSectionsSendTheirParamsAsJson() throws Exception{
        for(String section : new String[]{"transfer", "register", "register_confirm"}){
            // The note holds quotes, a newline and non-ASCII characters, so an exact echo shows
            // the JSON body is escaped and encoded without loss both ways.
            String answer = send(section, params("amount", "150000", "note", "say \"hi\"\nbye, José – ok"));
            assertEquals("00", Http.jsonValue(answer, "response_code"), section);
            assertEquals("150000", Http.jsonValue(answer, "amount"), section);
            assertEquals("say \"hi\"\nbye, José – ok", Http.jsonValue(answer, "note"), section);
        }
    }

    @Test
    void refusedTokenIsNotKept() throws Exception{
        // A first send leaves a token the StandInServer has issued and still accepts.
        send("balance_inquiry", params("virtual_account", "9920000001"));
        String key = Http.CurrentKey;
        try {
            Http.CurrentKey = "not-a-key";
            Request.getToken("balance_inquiry");
            assertEquals("unknown key", Http.jsonValue(Http.Rspd, "response_desc"));
        } finally {
            // Restored in finally so later tests sign with the real key even if the assertion
            // fails.
            Http.CurrentKey = key;
        }
        Request.setSection("balance_inquiry");
        Request.generateCredential("balance_inquiry");
        // Had the first token still been sent, the StandInServer would accept it; this refusal
        // shows it is no longer the one in use.
        assertEquals("invalid access token", Http.jsonValue(Request.sendRequest(), "response_desc"));
    }

    @Test
    void credentialsComeFromTheSettingsFile() throws Exception{
        // Dev values are expected, since only ProductionTest switches to production, in its own
        // JVM.
        Request.setRequestParam(params("virtual_account", "9920000001"));
        Request.setSection("balance_inquiry");
        Request.generateCredential("balance_inquiry");
        assertEquals("dev-faspay-key", Http.CurrentKey);
        // printf %s dev-app-key:dev-app-secret | openssl enc -aes-256-cbc -base64 \
        //   -K $(printf %s dev-faspay-secret | openssl dgst -sha256 -r | cut -c1-64) \
        //   -iv $(printf %s $(printf %s dev-faspay-secretdev-iv | openssl dgst -md5 -r | cut -c17-32) | xxd -p)
        assertEquals("rJtztctfiowI20u7/XoKi4CMZCSvYN80h/u1PF7EaQ4=", Http.CurrentAuth);
    }

    @Test
    void readResponseAndLookUpSection(){
        // A missing key and text that is not JSON both give the same marker string rather than an
        // exception.
        assertEquals("no such key exist", Http.jsonValue("{\"response_code\":\"00\"}", "access_token"));
        assertEquals("no such key exist", Http.jsonValue("not json", "response_code"));
        assertEquals("/api/transfer", Services.getXml("Path", "transfer"));
        assertEquals("GET", Services.getXml("Method", "mutasi"));
        // getXml of the ProcessCredential Services gives null for a kind it has no entry for, such
        // as Host.
        assertNull(Services.getXml("Host", "transfer"));
    }
}
