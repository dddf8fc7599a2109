package it.talnolia.mobile.scoprireingegneria.k;

public class Constants {
    public static String getBaseUrl(){
        return "http://backend.example:8080/ScoprireIng-war/v1/";
    }
}
