/*
 * Global static values: the server base address, the log tag, and the millisecond timings and push
 * cap that bound alarm and push scheduling.
 */
package com.ixsanor.apps.zoo.config;

public class Config {
    
	/*
	 * 全局性的静态数据,定义在此类中
	 */
	public static final String SERVER_PATH = "http://zoo-server.example/";
	public static final String TAG = "ZOO";
	
	//闹钟服务的默认时间间隔
	public static final long ALARM_INTERVAL_TIME = 600000;
	
	//产生推送消息的目标时间间隔： 30分钟
	public static final long PUSH_DELAY_TIME = 1800000;
	
    //推送的冻结时间： 1个小时
    public static final long PUSH_FREEZE_TIME = 3600000;

    //游戏最大推送次数
    public static final int MAX_PUSH_NUM = 2;
    
}
