/*
 * Maps a section name to its API path and HTTP method, looking both up in constants inherited from
 * CredentialData.Services. setSection stores the name and resolves Path and Method at once, so
 * getPath and getMethod reflect the last setSection call, which Http.generateUrl relies on. getXml
 * does the same lookup without changing that stored state.
 */
package SendMe.ProcessCredential;

public class Services extends SendMe.CredentialData.Services {
    
    private static String Section;
    private static String Path;
    private static String Method;

    protected static void setSection(String sectionName){
        Section = sectionName;

        setPath();
        setMethod();
    }

    protected static String getPath(){
        return Path;
    }

    private static void setPath(){
        Path = getPathData(Section);
    }

    protected static String getMethod(){
        return Method;
    }

    private static void setMethod(){
        Method = getMethodData(Section);
    }

    /**
     * Unknown names fall through to the empty string rather than null; a null name makes the
     * switch throw NullPointerException.
     */
    private static String getPathData(String sec){
        String res = "";

        switch(sec){
            case "get_token" : res = GetTokenPath;
            break;
            case "balance_inquiry" : res = BalanceInquiryPath;
            break;
            case "mutasi" : res = MutasiPath;
            break;
            case "inquiry_status" : res = InquiryStatusPath;
            break;
            case "inquiry_name" : res = InquiryNamePath;
            break;
            case "transfer" : res = TransferPath;
            break;
            case "register" : res = RegisterPath;
            break;
            case "register_confirm" : res = RegisterConfirmPath;
            break;
        }
        return res;
    }

    /**
     * Covers the same eight names as getPathData, so a new section has to be added to both
     * switches.
     */
    private static String getMethodData(String sec){
        String res = "";

        switch(sec){
            case "get_token" : res = GetTokenMethod;
            break;
            case "balance_inquiry" : res = BalanceInquiryMethod;
            break;
            case "mutasi" : res = MutasiMethod;
            break;
            case "inquiry_status" : res = InquiryStatusMethod;
            break;
            case "inquiry_name" : res = InquiryNameMethod;
            break;
            case "transfer" : res = TransferMethod;
            break;
            case "register" : res = RegisterMethod;
            break;
            case "register_confirm" : res = RegisterConfirmMethod;
            break; 
        }
        return res;
    }

    //returns the "Path" or "Method" data of a section, null for any other type
    public static String getXml(String type, String section){
        String res = null;

        // Type names are matched case-sensitively; "path" or any other text returns null.
        switch(type){
            case "Path" : res = getPathData(section);
            break;
            case "Method" : res = getMethodData(section);
            break;
        }
        return res;
    }
}
