/*
 * Data holder for one sensor reading: a Double v tagged by a type code t, plus id, s and insdate.
 * The four constants are the accepted type codes. The static helpers map a code to an Italian
 * display name or to a unit, and the is* methods test this reading's own t.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

public class Reading {

    public static final String TEMPERATURE="t";
    public static final String PLUVIOMETRO="p";
    public static final String UMIDITA_ARIA="hr";
    public static final String UMIDITA_TERRA="hs";

    private Integer id;
    private Integer s;
    private Double v;
    private String t;
    private String insdate;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getS() {
        return s;
    }

    public void setS(Integer s) {
        this.s = s;
    }

    public Double getV() {
        return v;
    }

    public void setV(Double v) {
        this.v = v;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getInsdate() {
        return insdate;
    }

    public void setInsdate(String insdate) {
        this.insdate = insdate;
    }

    /**
     * tipo must not be null, since it is lowercased before the switch; that also makes matching
     * case-insensitive. For example, "HR" maps to "Umidità aria", and an unknown code gives an
     * empty string.
     */
    public static String getSensoreNomeTipo(String tipo){
        switch (tipo.toLowerCase()){
            case TEMPERATURE:
                return "Temperatura";
            case UMIDITA_ARIA:
                return "Umidit\u00e0 aria";
            case UMIDITA_TERRA:
                return "Umidit\u00e0 terreno";
            case PLUVIOMETRO:
                return "Pluviometro";
        }
        return "";
    }

    /**
     * Both humidity codes share the "%" unit, and unknown codes return an empty string.
     */
    public static String getUnitamisurabyTipo(String tipo){
        switch (tipo.toLowerCase()){
            case TEMPERATURE:
                return "\u00B0";
            case UMIDITA_ARIA:
            case UMIDITA_TERRA:
                return "%";
            case PLUVIOMETRO:
                return "mm/h";
        }
        return "";
    }

    /**
     * A null t makes every is* test return false.
     */
    public boolean isTemperature(){
        return (t!=null && t.equalsIgnoreCase(TEMPERATURE));
    }


    public boolean isHAir(){
        return (t!=null && t.equalsIgnoreCase(UMIDITA_ARIA));
    }
    public boolean isHterra(){
        return (t!=null && t.equalsIgnoreCase(UMIDITA_TERRA));
    }

    public boolean isPluvio(){
        return  (t!=null && t.equalsIgnoreCase(PLUVIOMETRO));
    }

}
