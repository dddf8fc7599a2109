package it.talnolia.mobile.scoprireingegneria.k;

public class Constants {
    /**
     * The system property "scoprireing.baseUrl" points the app at another backend, such as the
     * replacement in stubs/ on this machine.
     */
    public static String getBaseUrl(){
        // Used when the property is unset; keep the trailing slash for relative endpoints.
        return System.getProperty("scoprireing.baseUrl", "http://backend.example:8080/ScoprireIng-war/v1/");
    }
}
