/*
 * Holds the base URL that request paths are appended to.
 */
package com.fenlaria.wish.config;

public class ApiConfig {
    public static String baseUrl = "https://api.example/";
}
