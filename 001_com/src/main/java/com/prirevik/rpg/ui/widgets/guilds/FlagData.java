package com.prirevik.rpg.ui.widgets.guilds;

/**
 * The countries and regions a guild can show its flag for. The flag images are in
 * "ui/external_flags.atlas".
 */
public enum FlagData {
    USA,
    CANADA,
    MEXICO,
    BRAZIL,
    ARGENTINA,
    UK,
    IRELAND,
    FRANCE,
    GERMANY,
    SPAIN,
    PORTUGAL,
    ITALY,
    NETHERLANDS,
    BELGIUM,
    DENMARK,
    SWEDEN,
    NORWAY,
    FINLAND,
    POLAND,
    RUSSIA,
    TURKEY,
    INDIA,
    CHINA,
    TAIWAN,
    JAPAN,
    KOREA,
    PHILIPPINES,
    INDONESIA,
    AUSTRALIA,
    NEW_ZEALAND,
    INTERNATIONAL;

    /**
     * What a guild's country field holds.
     */
    public String getCountryCode() {
        return name();
    }

    public String getAsset() {
        return "external_flags/external_flags/" + name().toLowerCase();
    }
}
