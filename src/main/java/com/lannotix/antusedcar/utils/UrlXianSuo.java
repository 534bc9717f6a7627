/*
 * Holds one check endpoint: configured server, or test-host fallback, plus fixed path.
 */
package com.lannotix.antusedcar.utils;

public class UrlXianSuo {
    public static String Url = System.getProperty("antusedcar.server", "http://crmtest.carmarket.example") + "/api/home/CheckCnum"; // URL头地址
}
