/*
 * Holds the address constant used to request push messages from the server.
 */
package com.ixsanor.apps.zoo.config;

public class APIConfig {
    
    /**
     * 获取推送信息
     */
    public static final String API_REQUEST_PUSH_MSG = "";
    
}
