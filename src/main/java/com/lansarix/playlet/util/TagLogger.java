package com.lansarix.playlet.util;

import android.util.Log;

import java.util.Hashtable;

/**
 *  标签化的Logger, 每个实例可单独开启和关闭, 默认关闭
 */
public class TagLogger {
	/**
	 * There is one logger per tag, shared across the process. forTag is synchronized, so its check
	 * and its put are one step.
	 */
	private static Hashtable<String, TagLogger> instances = new Hashtable<String, TagLogger>();
	private String tag;
	private static final String TAG = "OriginPvideo";
	
	/**
	 * Logging is off by default. Because loggers are shared per tag, setting this flag turns
	 * logging on or off for every caller that uses the same tag.
	 */
	public boolean enabled = false;
	
    private TagLogger(String tag) 
    {
        this.tag = tag;
    }

    /**
     * Repeated calls with the same tag return the same instance, from any thread. A null tag
     * throws, because Hashtable does not accept null keys.
     */
    public static synchronized TagLogger forTag(String tag) 
    {
    	TagLogger logger = instances.get(tag);
        if (logger == null) {
            logger = new TagLogger(tag);
            instances.put(tag, logger);
        }
        return logger;
    }
    public void info(String info)
    {
    	// Every line is written under the shared log tag TAG. The logger's own tag and the current
    	// thread's name appear inside the message, so to filter on the tag you search the message
    	// text.
    	if(enabled) {
    	Log.i(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + info);
    	}
    }
    public void infoLine(String infoline)
    {
    	if(enabled) {
    	Log.i(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + infoline);
    	}
    }
    public void infoMessage(String infoMessage)
    {
    	if(enabled) {
        	Log.i(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + infoMessage);
    	}
    }
    public void infoWithThrowable(String message, Throwable tr) {
    	if(enabled){
    		// The stack trace is added after a newline so it shows under the message.
    		// Log.getStackTraceString returns an empty string when the throwable is null.
    		Log.i(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + message + '\n' + Log.getStackTraceString(tr));
    	}
    }
    
    public void warn(String warnText) {
    	if(enabled){
    		Log.w(TAG,"{Thread:" + Thread.currentThread().getName() + "}" + "["+tag+":]"+" "+ warnText);
    	}
	}
    public void warnWithThrowable(String warnText, Throwable tr) {
    	if(enabled){
    		Log.w(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + warnText + '\n' +Log.getStackTraceString(tr));
    	}
	}
    
    public void error(String errorInfo)
    {
    	if(enabled){
    		Log.e(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + errorInfo);
    	}
    }
    public void errorWithThrowable(String errorInfo, Throwable tr)
    {
    	if(enabled){
    		Log.e(TAG,"{Thread:" + Thread.currentThread().getName() + "}" +"[" + tag + ":]" + " " + errorInfo + '\n' +Log.getStackTraceString(tr));
    	}
    }
        
}
