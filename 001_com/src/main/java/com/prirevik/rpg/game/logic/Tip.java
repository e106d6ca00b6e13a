/*
 * Read-only holder for a tip's icon, text and header, fixed at construction and exposed only
 * through getters.
 */
package com.prirevik.rpg.game.logic;

public class Tip {
    
    private String icon;
    private String tip;
    private String header;
    public Tip (String icon, String tip, String header) {
        this.icon = icon;
        this.tip = tip;
        this.header = header;
    }
    
    public String getIcon() {
        return this.icon;
    }
    
    public String getTip() {
        return this.tip;
    }
    
    public String getHeader() {
        return this.header;
    }   
}
