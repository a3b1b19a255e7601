/*
 * Keeps one PostState per post id in a LongSparseArray, merging counts from server posts and
 * writing cached values back onto posts shown later. The array is null until init and after reset.
 * While it is null, setReplyCount, incrementLikes and the apply methods do nothing, while
 * cachePost needs it present. A separate counter is set, incremented and read independently of the
 * states, and reset zeroes it.
 */
package com.netease.eplay.cache;

import android.support.v4.util.LongSparseArray;

import com.netease.eplay.content.PostContent;

import java.util.ArrayList;

/**对每个帖子记录其状态，包括帖子的回复数量，赞数量，是否置顶，是否赞过了*/
public class PostStateCache {
    /**以帖子id为key，每个id对应一个PostState*/
    private static LongSparseArray<PostState> states=null;
    /**
     * Only read and written through setCounter, incrementCounter, getCounter and reset.
     */
    private static long counter=0;

    public static void init(){states=new LongSparseArray<PostState>();}

    /**置counter为parameter 更新状态的计数器*/
    public static void setCounter(long c){counter=c;}

    /**更新id所指定帖子的缓存计数，超出int范围的值忽略*/
    public static void setReplyCount(long id,long replyCount){
        // Values outside 0..Integer.MAX_VALUE are ignored, for example -1 or 3000000000. Only an
        // existing entry is updated; no new entry is created.
        if(replyCount<0||replyCount>Integer.MAX_VALUE){}
        else {
            if(states!=null){
                PostState s=states.get(id);
                if(s!=null){
                    s.replyCount=(int)replyCount;
                }
            }
        }
    }

    /**把PostContent中的计数和状态放到缓存的PostState中，计数只增不减*/
    public static void cachePost(PostContent post){
        if(post==null)return;
        // Requires init, because states is used here without a null check.
        PostState s=states.get(post.id);
        if(s==null){
            s=new PostState();
        }
        // Counts only grow. With a cached likeCount of 10 and a post carrying 8, 10 is kept, so a
        // local incrementLikes bump survives an older server copy. pinned and liked are
        // overwritten.
        if(s.likeCount<post.likeCount){
            s.likeCount=post.likeCount;
        }
        if(s.replyCount<post.replyCount){
            s.replyCount=post.replyCount;
        }
        s.dirty=false;
        s.pinned=post.pinned;
        // Any nonzero status counts as liked.
        s.liked=(post.status!=0);
        //收录这一个帖子的状态
        states.put(post.id,s);
    }
    /**逐个缓存帖子的状态*/
    public static void cachePosts(ArrayList<PostContent> posts){
        if(posts==null||posts.size()==0) return;
        for(int i=0;i<posts.size();i++){
            cachePost(posts.get(i));
        }
    }

    /** 1 clear
     *  2 置空*/
    public static void reset(){
        if(states!=null){
            states.clear();
            states=null;
        }
        counter=0;
    }

    /**
     * Called after a post is liked: bumps its likeCount.
     */
    public static void incrementLikes(long postId) {
        if(states!=null){
            PostState s = states.get(postId);
            if(s!=null){
                s.likeCount++;
            }
        }
    }

    /**用缓存的状态更新post，有修改则返回true；没有缓存则把post缓存下来*/
    public static boolean applyCachedState(PostContent post) {
        boolean dirty=false;
        if(post==null||states==null) return false;
        PostState s=states.get(post.id);
        if(s!=null){
            // likeCount, replyCount and pinned are copied from the cache, but liked is not; any
            // difference makes the result true.
            if(post.likeCount!=s.likeCount){
                post.likeCount=s.likeCount;
                if(!dirty) dirty=true;
            }
            if(post.replyCount!=s.replyCount){
                post.replyCount=s.replyCount;
                if(!dirty) dirty=true;
            }
            if(post.pinned!=s.pinned){
                post.pinned=s.pinned;
                if(!dirty) dirty=true;
            }
        }else{
            // An uncached post is stored, and the call returns false.
            cachePost(post);
        }
        return dirty;
    }

    /**用缓存的状态更新posts中的计数，有修改则返回true*/
    public static boolean applyCachedStates(ArrayList<PostContent> posts){
        // Unlike applyCachedState, this copies only the two counts and leaves pinned alone.
        if(posts==null||posts.size()==0||states==null)return false;
        boolean dirty=false;
        for(int i=0;i<posts.size();i++){
            PostContent post=posts.get(i);
            PostState s=states.get(post.id);
            if(s!=null){
                if(post.likeCount!=s.likeCount){
                    post.likeCount=s.likeCount;
                    if(!dirty) dirty=true;
                }
                if(post.replyCount!=s.replyCount){
                    post.replyCount=s.replyCount;
                    if(!dirty) dirty=true;
                }
            }else{
                //没有则缓存吧
                cachePosts(posts);
            }
        }
        return dirty;
    }

    public static long getCounter() {
        return counter;
    }

    public static void incrementCounter() {
        counter++;
    }
}
