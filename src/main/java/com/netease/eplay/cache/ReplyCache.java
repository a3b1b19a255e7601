/*
 * Holds the post being viewed and its replies in static state, keeping only replies whose status
 * is 0. getLastReplyId gives the id the next load continues from. resetReplies empties the list
 * but keeps the object, while clear sets it to null.
 */
package com.netease.eplay.cache;

import com.netease.eplay.content.PostContent;
import com.netease.eplay.content.ReplyContent;
import com.netease.eplay.content.UserPost;

import java.util.ArrayList;

/**回复
 * */
public class ReplyCache {
    private static ArrayList<ReplyContent> replies;//回复
    private static PostContent currentPost;//当前帖子

    public static PostContent getCurrentPost(){return currentPost;}

    public static void setCurrentPost(PostContent post, ArrayList<ReplyContent> reps){
        // A null post keeps the previous current post, but the reply list is still replaced.
        if(post!=null) currentPost=post;
        if(replies==null) {replies=new ArrayList<ReplyContent>();}
        else replies.clear();
        if(reps!=null){
            for(int i=0;i<reps.size();i++){
                ReplyContent r=reps.get(i);
                // Replies with any nonzero status are dropped.
                if(r.status==0) replies.add(r);
            }
            return;
        }
    }
    public static void addReply(ReplyContent reply){
        // Needs the list to exist, so addReply cannot follow clear until setCurrentPost,
        // addReplies or resetReplies has created it again.
        if(reply!=null) replies.add(reply);
    }

    public static void addReplies(ArrayList<ReplyContent> replies){
        if(ReplyCache.replies==null) {
            ReplyCache.replies=new ArrayList<ReplyContent>();
        }
        if(replies!=null){
            for(int i=0;i<replies.size();i++){
                ReplyContent r=replies.get(i);
                if(r.status==0) ReplyCache.replies.add(r);
            }
            return;
        }
    }

    public static boolean isCurrentPost(PostContent post){
        return currentPost!=null&&post!=null&&post.id==currentPost.id;
    }

    public static boolean isCurrentPostOf(UserPost userPost){
        // Matches when userPost.getIdBucket() equals the current post's id.
        return currentPost!=null&&userPost!=null&&userPost.getIdBucket()==currentPost.id;
    }

    public static ArrayList<ReplyContent> getReplies(){
        return replies;
    }

    /**最后一条回复的id
     * 没有回复则为当前帖子的id，都没有则为-1
     * */
    public static long getLastReplyId(){
        // Replies with ids [11,15] give 15. With no replies and current post 9 it gives 9; with
        // neither it gives -1.
        long lastid;
        if(replies==null||replies.size()==0){
            if(currentPost!=null) lastid=currentPost.id;
            else lastid=-1;
        }else{
            lastid=replies.get(replies.size()-1).id;
        }
        return lastid;
    }

    public static void resetReplies(){
        if(currentPost!=null) currentPost=null;
        if(replies==null) replies=new ArrayList<ReplyContent>();
        else replies.clear();
    }

    public static void clear() {
        currentPost=null;
        if(replies!=null){
            replies.clear();
            replies=null;
        }
    }
}
