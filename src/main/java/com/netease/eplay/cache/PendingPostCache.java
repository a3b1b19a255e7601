/*
 * Holds at most one PostContent and one ItemList in static slots. The take methods return a slot's
 * value and empty it, so each stored value is handed out once.
 */
package com.netease.eplay.cache;

import com.netease.eplay.content.ItemList;
import com.netease.eplay.content.PostContent;

import java.util.GregorianCalendar;

/**
 *
 * PendingPostCache暂存一个待发送的PostContent和一个待发帖的ItemList
 * 允许在其它地方设置和取出此PostContent和ItemList
 * 设置          setPost()与 setList()
 * 取出PostContent takePost()
 * 取出ItemList    takeList()
 */
public class PendingPostCache{
        private static PostContent pendingPost=null;
        private static ItemList pendingList=null;
        private static long savedAt=0;

        /**
         * setPost()
         * savedAt是当前时间
         * pendingPost=parameter PostContent*/
        public static void setPost(PostContent p){
            // Only setPost stamps savedAt; setList leaves the clock unchanged.
            GregorianCalendar calendar=new GregorianCalendar();
            savedAt=calendar.getTimeInMillis();
            pendingPost=p;
        }

        public static void setList(ItemList l) {pendingList=l;}


        public static boolean isExpired(){
            GregorianCalendar calendar=new GregorianCalendar();
            long now=calendar.getTimeInMillis();
            // True once more than 10000 ms have passed since setPost. After clear resets savedAt
            // to 0, it is true at any current time.
            return now-savedAt>10000;
        }
        /**
         * Lets a caller test for a post without consuming it, as takePost would.
         */
        public static boolean hasPost(){
            return pendingPost!=null;
        }
        public static PostContent takePost(){
            PostContent p=null;
            if(pendingPost!=null){
                p=pendingPost;
                pendingPost=null;
            }
            return p;
        }
        public static ItemList takeList(){
            ItemList l=null;
            if(pendingList!=null){
                l=pendingList;
                pendingList=null;
            }
            return l;
        }
        public static void clear(){
            pendingPost=null;
            pendingList=null;
            // Resetting savedAt makes isExpired report true until the next setPost.
            savedAt=0;
        }
}
