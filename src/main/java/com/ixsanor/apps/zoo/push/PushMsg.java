/*
 * Value holder for one push message: title, content and cdTime, filled by
 * PushMsgLoader.parsePushMsg from the server reply.
 */
package com.ixsanor.apps.zoo.push;

public class PushMsg {
    
    public String title;
    
    public String content;
    
    public long cdTime;
    
    public PushMsg(String title, String content, long cdTime) {
        this.title = title;
        this.content = content;
        this.cdTime = cdTime;
    }
    
}
