// A stand-in for the API's server, which cannot be reached from here: it answers the library's
// requests on this machine, at the port of hostDev in SendmeConfig.properties. It checks the key,
// authorization, signature and access token of each request, as the real server would, and
// echoes back what it was sent. It is no copy of the real server.
package standin;

import java.io.FileReader;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import SendMe.Http;

public class StandInServer {

    private static final String[] Sections = {"get_token", "balance_inquiry", "mutasi", "inquiry_status",
            "inquiry_name", "transfer", "register", "register_confirm"};
    private static final String[][] UrlParams = {{}, {"virtual_account"}, {"virtual_account", "start_date", "end_date"},
            {"virtual_account", "trx_no", "trx_id"}, {"virtual_account", "beneficiary_virtual_account"}};

    private static Properties Settings = new Properties();
    private static Set<String> IssuedTokens = new HashSet<>();

    public static void main(String[] args) throws IOException{
        HttpServer server = start();
        System.out.println("stand-in server listening on port " + server.getAddress().getPort());
    }

    public static HttpServer start() throws IOException{
        try (FileReader reader = new FileReader("SendmeConfig.properties")) {
            Settings.load(reader);
        }
        int port = URI.create(Settings.getProperty("hostDev")).getPort();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", StandInServer::answer);
        server.start();
        return server;
    }

    private static void answer(HttpExchange exchange) throws IOException{
        JSONObject reply;
        try {
            reply = handle(exchange);
        } catch (Exception err) {
            reply = refuse("bad request: " + err.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static JSONObject handle(HttpExchange exchange) throws Exception{
        String key = exchange.getRequestHeaders().getFirst("faspay-key");
        String env = key == null ? null : key.equals(Settings.getProperty("FaspayKeyDev")) ? "Dev"
                : key.equals(Settings.getProperty("FaspayKeyProd")) ? "Prod" : null;
        if(env == null){
            return refuse("unknown key");
        }
        String secret = Settings.getProperty("FaspaySecret" + env);
        String iv = Settings.getProperty("Iv" + env);
        String client = Settings.getProperty("ClientKey" + env) + ":" + Settings.getProperty("ClientSecret" + env);

        String auth = decrypt(exchange.getRequestHeaders().getFirst("faspay-authorization"), secret, iv);
        if(!auth.equals(Settings.getProperty("AppKey" + env) + ":" + Settings.getProperty("AppSecret" + env))){
            return refuse("wrong authorization");
        }

        //"Method:Path:Timestamp:Token:RequestBody"; the timestamp holds colons itself
        String sign = decrypt(exchange.getRequestHeaders().getFirst("faspay-signature"), secret, iv);
        String time = ":" + exchange.getRequestHeaders().getFirst("faspay-timestamp") + ":";
        int at = sign.indexOf(time);
        if(at < 0){
            return refuse("timestamp does not match the signature");
        }
        String token = new String(Base64.getDecoder().decode(sign.substring(at + time.length()).split(":", 2)[0]),
                StandardCharsets.UTF_8);

        String path = exchange.getRequestURI().getPath();
        if(path.equals(Http.getXml("Path", "get_token"))){
            if(!token.equals(client)){
                return refuse("wrong client credentials");
            }
            String accessToken = UUID.randomUUID().toString();
            synchronized (IssuedTokens) {
                IssuedTokens.add(accessToken);
            }
            return new JSONObject().put("response_code", "00").put("status", "2").put("access_token", accessToken);
        }
        synchronized (IssuedTokens) {
            if(!token.startsWith(client + ":") || !IssuedTokens.contains(token.substring(client.length() + 1))){
                return refuse("invalid access token");
            }
        }

        for(int i = 1; i < Sections.length; i++){
            String sectionPath = Http.getXml("Path", Sections[i]);
            if(Http.getXml("Method", Sections[i]).equals("GET") && path.startsWith(sectionPath + "/")){
                String[] values = path.substring(sectionPath.length() + 1).split("/");
                JSONObject reply = new JSONObject().put("response_code", "00");
                for(int p = 0; p < values.length && p < UrlParams[i].length; p++){
                    reply.put(UrlParams[i][p], values[p]);
                }
                return reply;
            }
            if(path.equals(sectionPath)){
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                return new JSONObject(body).put("response_code", "00");
            }
        }
        return refuse("no such path");
    }

    private static JSONObject refuse(String reason){
        return new JSONObject().put("response_code", "01").put("response_desc", reason);
    }

    //AES-256-CBC; key: sha-256 of the secret; iv: last 16 characters of the hex md5 of secret + iv
    private static String decrypt(String data, String secret, String iv) throws Exception{
        byte[] key = MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8));
        String md5 = HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest((secret + iv).getBytes(StandardCharsets.UTF_8)));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"),
                new IvParameterSpec(md5.substring(16).getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(data)), StandardCharsets.UTF_8);
    }
}
