package com.netease.eplay.cache;

import com.netease.eplay.content.Page;

import java.util.GregorianCalendar;

/**暂存一个Page，并记录一个标记及其设置时间
 * 最大时限是10秒钟
 * consumeReplySent取出replySent并置为false,markReplySent则标记replySent为true
 * */
public class PendingMessageCache{
    private static long savedAt=0;
    private static boolean replySent=false;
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
     * Read-and-reset: a second call returns false until markReplySent runs again.
     */
    public static boolean consumeReplySent(){
        boolean f=replySent;
        replySent=false;
        return f;
    }

    /**
     * Only markReplySent stamps savedAt, so isExpired measures the age of the flag. setMessage does not
     * restart the clock.
     */
    public static void markReplySent(){
        GregorianCalendar l=new GregorianCalendar();
        savedAt=l.getTimeInMillis();
        replySent=true;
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
