package com.netease.eplay.cache;

import com.netease.eplay.content.Page;

import java.util.GregorianCalendar;

/**暂存一个Page，并记录一个标记及其设置时间
 * 最大时限是10秒钟
 * consumeFlag取出flag并置为false,markFlag则标记flag为true
 * */
public class PendingMessageCache{
    private static long savedAt=0;
    private static boolean flag=false;
    private static Page pendingMessage=null;

    public static void setMessage(Page p){
        pendingMessage=p;
    }

    /**判断是否过期，最大时限是10秒*/
    public static boolean isExpired(){
        GregorianCalendar calendar=new GregorianCalendar();
        long now=calendar.getTimeInMillis();
        return now-savedAt>10000;
    }

    /**
     * Read-and-reset: a second call returns false until markFlag runs again.
     */
    public static boolean consumeFlag(){
        boolean f=flag;
        flag=false;
        return f;
    }

    /**
     * Only markFlag stamps savedAt, so isExpired measures the age of the flag. setMessage does not
     * restart the clock.
     */
    public static void markFlag(){
        GregorianCalendar l=new GregorianCalendar();
        savedAt=l.getTimeInMillis();
        flag=true;
    }
    /**取出消息，同时消息置空*/
    public static Page takeMessage(){
        Page m=null;
        if(pendingMessage!=null){
            m=pendingMessage;
            pendingMessage=null;
        }
        return m;
    }
    /**
     * Leaves flag and savedAt untouched.
     */
    public static void clear(){pendingMessage=null;}
}
