/*
 * Names the SharedPreferences file and the keys stored in it, so the push receiver, push proxy and
 * push loader all use the same spelling. Each constant is only a key; the values are written
 * elsewhere. For example, PushBroadcastReceiver writes the enter and exit timestamps, and
 * PushProxy writes the push switch and the full-energy time. Most timestamp keys hold epoch
 * milliseconds.
 */
package com.ixsanor.apps.zoo.config;

public class SPKey {
    
	/*
	 * SharedPreference中用到的key， 全都定义在此类中
	 */
	
	public static final String SHARED_PREFS = "zoo_sp";
	
	/**
	 * 用户每次进入游戏的时间戳（毫秒数）
	 */
	public static final String ENTER_TIME_MILLIS = "enter_time_millis";
	
	/**
	 * 用户每次退出游戏的时间戳（毫秒数）
	 */
	public static final String EXIT_TIME_MILLIS = "exit_time_millis";
	
	/**
	 * 记录游戏资源在使用期间最后一次推送成功的时间（毫秒数）
	 */
	public static final String LAST_PUSH_TIME_MILLIS = "last_push_time_millis";

	/**
	 * 记录游戏中用户期望的推送时间间隔（毫秒数），也是产生推送消息中的CD时间
	 */
	public static final String PUSH_INTERVAL_TIME = "push_interval_time";
	
	/**
	 * 记录游戏资源在使用期间，能量一共恢复需要的时间（毫秒数）
	 */
	public static final String FULL_ENERGY_TIME_MILLIS = "full_energy_time_millis";
	
	/**
	 * 记录游戏中用户期望的闹钟服务时间间隔
	 */
	public static final String ALARM_INTERVAL_TIME = "alarm_interval_time";
	
	/**
	 * 当前日期的过点时间(毫秒数): 每天重置数据
	 */
	public static final String TODAY_TIME_MILLIS = "today_time_millis";
	
    /**
     * 记录游戏中用户使用时长满足推送次数
     */
    public static final String PUSH_NUM = "push_num";
    
    /**
     * 记录游戏中用户离线一定时间推送次数
     */
    public static final String RETURN_PROFIT_PUSH_NUM = "return_profit_push_num";
    
    /**
     * 记录游戏中用户定时推送次数
     */
    public static final String SPECIFY_TIME_PUSH_NUM = "specify_time_push_num";
    
    /**
     * 记录游戏中关于推送功能的开关
     */
    public static final String PUSH_ENABLED = "push_enabled";
    
    /**
     * 用于登录的sdk凭证
     */
    public static final String OPEN_ID = "openid";
    /**
     * The login credential keys live in the same preferences file as the push data. Each constant
     * names where a value is kept, not the value itself.
     */
    public static final String ACCESS_TOKEN = "access_token";
    public static final String PF = "pf";
    public static final String PF_KEY = "pfkey";
    public static final String PAY_TOKEN = "pay_token";
    public static final String EXPIRES_IN = "expires_in";
    
    /**
     * 唯一标识及相关时间戳
     */
    public static final String UNIQUE_ID = "unique_id";
    /**
     * These two timestamp keys sit beside UNIQUE_ID in the same file and follow the same
     * millisecond convention as the other timestamp keys.
     */
    public static final String TIME_CHEAT_TIMESTAMP = "time_cheat_timestamp";
    public static final String UID_CREATE_TIMESTAMP = "uid_create_timestamp";

    
}
