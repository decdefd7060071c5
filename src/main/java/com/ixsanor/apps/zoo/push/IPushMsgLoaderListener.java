/*
 * Receives PushMsgLoader.load's outcome: a parsed message or a failure.
 */
package com.ixsanor.apps.zoo.push;

public interface IPushMsgLoaderListener {
    
    public void onSuccess(PushMsg pushMsg);
    
    public void onFailed();
    
}
