/*
 * Sends a balance inquiry and then a transfer of 150000 between two virtual accounts through
 * Request's static steps, printing each reply; every parameter is passed as a string.
 */
import java.util.HashMap;

import SendMe.Request;

//a caller of the library: gets a token, then sends a balance inquiry and a transfer
public class Example extends Request {

    public static void main(String[] args) throws Exception{
        new Request();

        HashMap<String, String> params = new HashMap<>();
        params.put("virtual_account", "9920000001");
        System.out.println("balance_inquiry: " + send("balance_inquiry", params));

        params = new HashMap<>();
        params.put("virtual_account", "9920000001");
        params.put("beneficiary_virtual_account", "9920000002");
        params.put("amount", "150000");
        params.put("note", "rent");
        System.out.println("transfer: " + send("transfer", params));
    }

    /**
     * Same step order as RequestTest.send: parameters, token for the section, section,
     * credentials, then the call, whose reply text is returned.
     */
    private static String send(String section, HashMap<String, String> params) throws Exception{
        setRequestParam(params);
        getToken(section);
        setSection(section);
        generateCredential(section);
        return sendRequest();
    }
}
