/*
 * Data holder for a command made of a numeric code, a type string and an ids value, plus an id
 * that both constructors leave null and only setId fills.
 */
package it.talnolia.mobile.scoprireingegneria.dao;

public class Comando {

    private Integer id;
    private Integer ids;
    private Integer cmd;
    private String tipo;

    public Comando(){}

    public Comando(int ids, String t,int cmd){
        this.cmd = cmd;
        this.tipo = t;
        this.ids = ids;
    }

    /**
     * The type match ignores case, so "LIGHT" counts as light, and a null type yields false here
     * and in isWater.
     */
    public boolean isLight(){
        return (tipo!=null && tipo.equalsIgnoreCase("light"));
    }

    public boolean isWater(){
        return  (tipo!=null && tipo.equalsIgnoreCase("water"));
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getIds() {
        return ids;
    }

    public void setIds(Integer ids) {
        this.ids = ids;
    }

    public Integer getCmd() {
        return cmd;
    }

    public void setCmd(Integer cmd) {
        this.cmd = cmd;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }
}
