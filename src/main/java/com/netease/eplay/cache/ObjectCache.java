/*
 * Maps names to Size values in a static HashMap that exists only between init and clear; outside
 * that window get returns null, containsKey false and put does nothing, as they also do for null
 * names.
 */
package com.netease.eplay.cache;

import com.netease.eplay.device.Size;

import java.util.HashMap;

public class ObjectCache {
    private static HashMap<String, Size> map=null;

    public static Size get(String name){
        if(name!=null&&map!=null) return map.get(name);
        else return null;
    }

    public static void init(){map=new HashMap<String,Size>();}

    public static void put(String name, Size size){
        if(name!=null&&size!=null&&map!=null) map.put(name,size);
    }

    public static void clear(){map=null;}

    public static boolean containsKey(String name){
        if(name!=null&&map!=null) return map.containsKey(name);
        else return false;
    }
}
