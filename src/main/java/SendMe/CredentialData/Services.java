/*
 * Gives each of the eight sections the path added after the host and its HTTP method: balance
 * inquiry, mutasi, inquiry status and inquiry name use GET; token, transfer, register and register
 * confirm use POST.
 */
package SendMe.CredentialData;

public class Services {

    // path and http method of each section, after the host
    protected static String GetTokenPath = "/api/token";
    protected static String BalanceInquiryPath = "/api/balance_inquiry";
    protected static String MutasiPath = "/api/mutasi";
    protected static String InquiryStatusPath = "/api/inquiry_status";
    protected static String InquiryNamePath = "/api/inquiry_name";
    protected static String TransferPath = "/api/transfer";
    protected static String RegisterPath = "/api/register";
    protected static String RegisterConfirmPath = "/api/register_confirm";

    /**
     * Static, not final: a subclass or a class of this package can reassign them for all readers.
     */
    protected static String GetTokenMethod = "POST";
    protected static String BalanceInquiryMethod = "GET";
    protected static String MutasiMethod = "GET";
    protected static String InquiryStatusMethod = "GET";
    protected static String InquiryNameMethod = "GET";
    protected static String TransferMethod = "POST";
    protected static String RegisterMethod = "POST";
    protected static String RegisterConfirmMethod = "POST";
}
