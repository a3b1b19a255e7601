/*
 * Keeps the signed-in user's SelfInfo in static state, along with a queue of friend requests that
 * arrive before that SelfInfo is known. Within SelfInfo, followers holds incoming requests as
 * Friend objects, fans holds the ids of users this user invited, and friends holds accepted Friend
 * objects. Accepting or updating a friend moves the user out of followers and fans and into
 * friends. setSelfInfo drains the queued requests into followers through addFriendRequest. Most
 * methods read selfInfo without a null check, so setSelfInfo must first be given a non-null value.
 * isSelf, isSelfAccount, getFriends, getFriendRequests and hasFriendRequests do handle the unset
 * case.
 */
package com.netease.eplay.cache;

import com.netease.eplay.content.Friend;
import com.netease.eplay.content.ProfileEditDraft;
import com.netease.eplay.content.SelfInfo;
import com.netease.eplay.content.UserInfo;

import java.util.ArrayList;

/**缓存SelfInfo及其friends、followers、fans列表
 * */
public class FriendCache {
    private static SelfInfo selfInfo;
    private static ArrayList<Friend> pendingFriends;

    /**此类里面的selfInfo和pendingFriends均为空*/
    public static void clear(){selfInfo=null;pendingFriends=null;}

    /**把friend从followers和fans中移出，放入friends列表*/
    public static void updateFriend(Friend friend){
        if(friend==null||isSelf(friend.id)) return;

        // Each of the three loops stops at the first entry with this id, so the removal does not
        // disturb the loop index.
        for(int i=0;i<selfInfo.followers.size();i++){
            if(selfInfo.followers.get(i).id==friend.id){
                selfInfo.followers.remove(i);
                break;
            }
        }
        for(int i=0;i<selfInfo.fans.size();i++){
            if(selfInfo.fans.get(i)==friend.id){
                selfInfo.fans.remove(i);
                break;
            }
        }
        for(int i=0;i<selfInfo.friends.size();i++){
            if(selfInfo.friends.get(i).id==friend.id){
                selfInfo.friends.remove(i);
                break;
            }
        }
        // Any earlier entry for this id was removed above, so the friend appears once, now at the
        // end. For example, friends [3,7] updated with 3 becomes [7,3].
        selfInfo.friends.add(friend);
    }

    /**设置selfInfo，并把等待中的好友加进去*/
    public static void setSelfInfo(SelfInfo si){
        selfInfo=si;
        // A null si keeps the queue, so requests wait until a real SelfInfo is set.
        if(selfInfo!=null&&pendingFriends!=null){
            for(int i=0;i<pendingFriends.size();i++){
                // selfInfo is set at this point, so addFriendRequest takes its followers branch. Entries
                // with the own id are skipped.
                addFriendRequest(pendingFriends.get(i));
            }
            // Dropping the queue makes getFriendRequests and hasFriendRequests read followers from
            // now on.
            pendingFriends=null;
        }
    }

    /**把ProfileEditDraft中改过的项更新进去*/
    public static void applyProfileUpdate(ProfileEditDraft d) {
        if(d.isNicknameChanged()){
            selfInfo.nickname=d.nickname;
        }
        if(d.isAvatarChanged()){
            selfInfo.avatarUrl=d.avatar;
        }
        if(d.isSignatureChanged()){
            selfInfo.signature=d.signature;
        }
        if(d.isGenderChanged()){
            selfInfo.sex=d.gender;
        }
    }

    /**
     * A null argument leaves friends unchanged. Otherwise the existing list is refilled in place,
     * so a list already handed out by getFriends sees the new contents.
     */
    public static void setFriends(ArrayList<Friend> friends) {
        if(friends!=null){
            selfInfo.friends.clear();
            selfInfo.friends.addAll(friends);
        }
    }

    public static boolean isSelf(int id) {
        return selfInfo!=null&&id==selfInfo.id;
    }

    /**
     * Linear search of friends by id; requires selfInfo to be set.
     */
    public static boolean isFriend(UserInfo user){
        boolean friend=false;
        for(int i=0;i<selfInfo.friends.size();i++){
            if(selfInfo.friends.get(i).id==user.id){
                friend=true;
                break;
            }
        }
        return friend;
    }
    public static boolean isSelfAccount(String account){
        // The account string is compared with selfInfo.nickname, not with selfInfo.account.
        return selfInfo!=null&&account.equals(selfInfo.nickname);
    }
    public static SelfInfo getSelfInfo(){return selfInfo;}


    public static void addFriendRequest(Friend friend) {
        if(friend==null) return;
        // While queued, requests are not checked against the own id; that check runs when
        // setSelfInfo replays them.
        if(selfInfo==null){//如果自己的信息还没拥有
            if(pendingFriends==null){
                pendingFriends=new ArrayList<Friend>();//等待添加的朋友列表
            }
            pendingFriends.add(friend);
        }else{
            if(isSelf(friend.id)) return;
            // Removes an older request from the same id first, so the newest Friend object ends up
            // once at the end of followers.
            for(int i=0;i<selfInfo.followers.size();i++){
                if(selfInfo.followers.get(i).id==friend.id){
                    selfInfo.followers.remove(i);
                    break;
                }
            }
            selfInfo.followers.add(friend);
        }
    }

    public static boolean isInvited(UserInfo u) {
        boolean invited=false;
        // A user counts as invited when its id is in fans, the list that addInvited fills.
        for(int i=0;i<selfInfo.fans.size();i++){
            if(selfInfo.fans.get(i)==u.id){
                invited=true;
                break;
            }
        }
        return invited;
    }

    /**
     * Returns the live friends list held by selfInfo, or null before setSelfInfo.
     */
    public static ArrayList<Friend> getFriends(){
        ArrayList<Friend> fs=null;
        if(selfInfo==null){
            return fs;
        }else{
            fs=selfInfo.friends;
        }
        return fs;
    }

    public static void updateSelfInfo(UserInfo newInfo) {
        // Ignored unless the id matches the cached self; signature and account are not copied.
        if(newInfo ==null||newInfo.id!=selfInfo.id) return;
        selfInfo.nickname= newInfo.nickname;
        selfInfo.avatarUrl= newInfo.avatarUrl;
        selfInfo.sex= newInfo.sex;
        selfInfo.postCount= newInfo.postCount;
        selfInfo.likeCount= newInfo.likeCount;
    }

    public static ArrayList<Friend> getFriendRequests(){
        // Before selfInfo is set, this is the queue, which is null if nothing has been queued.
        return selfInfo==null?FriendCache.pendingFriends:selfInfo.followers;
    }

    public static void addInvited(int id){
        // Like addFriendRequest, a repeated id is moved to the end of fans rather than duplicated.
        if(isSelf(id)) return;
        for(int i=0;i<selfInfo.fans.size();i++){
            if(selfInfo.fans.get(i)==id){
                selfInfo.fans.remove(i);
                break;
            }
        }
        selfInfo.fans.add(id);
    }

    /**
     * 把id对应的用户从followers缓存列表中去除。
     */
    public static void removeFriendRequest(int id){
        for(int i=0;i<selfInfo.followers.size();i++){
            if(selfInfo.followers.get(i).id==id){
                selfInfo.followers.remove(i);//在followers去除了
            }
        }
    }


    /**处理指定id的用户
     * 不是自己
     * 从followers、fans、friends中移出
     * 如果在followers中找到了，就加到friends*/
    public static void acceptFriend(int id){
        // A Friend is added only if the id was found in followers. For an id in friends but not
        // followers, the call just removes it from friends (and fans).
        if(isSelf(id)) return;
        Friend f=null;
        for(int i=0;i<selfInfo.followers.size();i++){
            if(selfInfo.followers.get(i).id==id){
                f=selfInfo.followers.get(i);
                selfInfo.followers.remove(i);
                break;
            }
        }
        for(int i=0;i<selfInfo.fans.size();i++){
            if(selfInfo.fans.get(i)==id){
                selfInfo.fans.remove(i);
                break;
            }
        }
        for(int i=0;i<selfInfo.friends.size();i++){
            if(selfInfo.friends.get(i).id==id){
                selfInfo.friends.remove(i);
                break;}
        }
        if(f!=null) selfInfo.friends.add(f);
    }

    /**
     * Returns true if the followers list, or the pending friends list while selfInfo is not set, is not empty.
     */
    public static boolean hasFriendRequests() {
        boolean has=false;
        // If selfInfo is set but followers is null, the queue is checked instead.
        if(selfInfo!=null&&selfInfo.followers!=null) {
            if(selfInfo.followers.size()!=0){
                has=true;
            }
        }else if(pendingFriends!=null&&!pendingFriends.isEmpty()){
            has=true;
        }
        return has;
    }
}
