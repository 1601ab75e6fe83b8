/*
 * Switches Request to production before constructing one, then checks the production key is in use
 * and a balance inquiry sent through RequestTest.send is accepted, its account echoed.
 */
package SendMe;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

import standin.StandInServer;

//Request keeps production in a static field: this class runs in its own JVM
class ProductionTest {

    @Test
    void productionRequestUsesProductionSettings() throws Exception{
        HttpServer server = StandInServer.start();
        try {
            Request.toProduction();
            new Request();
            assertEquals("prod-faspay-key", Http.CurrentKey);

            String answer = RequestTest.send("balance_inquiry", RequestTest.params("virtual_account", "9930000001"));
            assertEquals("00", Http.jsonValue(answer, "response_code"));
            assertEquals("9930000001", Http.jsonValue(answer, "virtual_account"));
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }
}
