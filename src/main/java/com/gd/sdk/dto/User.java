/*
 * Carries a signed-in player's identifiers between the SDK and the game: its own user id, token,
 * session id, login type, and one id per external account provider. The class is Parcelable, so it
 * can travel in an Intent or Bundle between components. The Parcel constructor and writeToParcel
 * must handle fields in the same order.
 */
package com.gd.sdk.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 封裝遊戲產品和玩家之間的資料交換模型
 */
public class User implements Parcelable{

    private String userId;
    private String token;
    private String sessionId;
    /**
     * A primitive, so it reads as 0 until set, whereas the string fields read as null.
     */
    private int loginType;
    private String fbUserID;
    private String lineUserID;
    private String googleUserID;
    private String twitterUserID;
    private String appleUserID;

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFbUserID() {
        return fbUserID;
    }

    public void setFbUserID(String fbUserID) {
        this.fbUserID = fbUserID;
    }

    public String getLineUserID() {
        return lineUserID;
    }

    public void setLineUserID(String lineUserID) {
        this.lineUserID = lineUserID;
    }

    public String getGoogleUserID() {
        return googleUserID;
    }

    public void setGoogleUserID(String googleUserID) {
        this.googleUserID = googleUserID;
    }

    public String getTwitterUserID() {
        return twitterUserID;
    }

    public void setTwitterUserID(String twitterUserID) {
        this.twitterUserID = twitterUserID;
    }

    public String getAppleUserID() {
        return appleUserID;
    }

    public void setAppleUserID(String appleUserID) {
        this.appleUserID = appleUserID;
    }

    public User(){

    }

    @Override
    public String toString() {
        // Every field appears in the output, token and sessionId included.
        return "User{" +
                "userId='" + userId + '\'' +
                ", token='" + token + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", loginType=" + loginType +
                ", fbUserID='" + fbUserID + '\'' +
                ", lineUserID='" + lineUserID + '\'' +
                ", googleUserID='" + googleUserID + '\'' +
                ", twitterUserID='" + twitterUserID + '\'' +
                ", appleUserID='" + appleUserID + '\'' +
                '}';
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding a field at a different
     * position in either method shifts every later read. Null strings round-trip, because
     * writeString and readString carry null.
     */
    protected User(Parcel in) {
        userId = in.readString();
        token = in.readString();
        sessionId = in.readString();
        loginType = in.readInt();
        fbUserID = in.readString();
        lineUserID = in.readString();
        googleUserID = in.readString();
        twitterUserID = in.readString();
        appleUserID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(token);
        dest.writeString(sessionId);
        dest.writeInt(loginType);
        dest.writeString(fbUserID);
        dest.writeString(lineUserID);
        dest.writeString(googleUserID);
        dest.writeString(twitterUserID);
        dest.writeString(appleUserID);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild a User; newArray
     * allocates typed arrays for parceled lists.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };
}
