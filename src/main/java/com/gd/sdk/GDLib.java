/*
 * Process-wide shared SDK state, held in one eagerly created instance reached through getInstance.
 * GDSDK writes the logged-in user, the checked server, each user's selected role and the current
 * resumed activity here, and reads them back when it reports events or shows dialogs. Each
 * listener slot keeps only the latest wrapper set by GDSDK, so an SDK screen that finishes later
 * calls whatever listener was stored most recently. The getters that take a Context ignore it and
 * return the in-memory value.
 */
package com.gd.sdk;

import android.app.Activity;
import android.content.Context;

import com.gd.sdk.dto.Role;
import com.gd.sdk.dto.Server;
import com.gd.sdk.dto.User;
import com.gd.sdk.listener.GamedreamerCheckServerListener;
import com.gd.sdk.listener.GamedreamerFacebookShareListener;
import com.gd.sdk.listener.GamedreamerLoginListener;
import com.gd.sdk.listener.GamedreamerMemberListener;
import com.gd.sdk.listener.GamedreamerPayListener;
import com.gd.sdk.listener.GamedreamerStartListener;
import com.gd.sdk.sp.GDConfigSharedPreferences;
import com.gd.sdk.sp.GDDebugSharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK的全局狀態：登入的用戶、伺服器、角色，以及插件頁面回調時使用的監聽
 */
public class GDLib {
    /**
     * Created at class load, so every caller sees the same object and creating it needs no
     * locking.
     */
    private static final GDLib instance = new GDLib();

    private User user;
    private Server server;
    /**
     * Roles keyed by user id. setRoleInfo with null removes the entry instead of storing null, so
     * get returns null both for unknown users and for cleared ones.
     */
    private final Map<String, Role> roles = new HashMap<String, Role>();
    /**
     * Set in GDSDK.onResume and cleared in onPause only when the pausing activity is the stored
     * one; null means no game activity is in front.
     */
    private Activity resumedActivity;

    private GamedreamerStartListener startListener;
    private GamedreamerLoginListener loginListener;
    private GamedreamerCheckServerListener checkServerListener;
    private GamedreamerMemberListener memberListener;
    private GamedreamerPayListener payListener;
    private GamedreamerFacebookShareListener facebookShareListener;

    public static GDLib getInstance() {
        return instance;
    }

    /**
     * Private, so the single static instance is the only one.
     */
    private GDLib() {
    }

    /**
     * Returns a fresh preferences wrapper on each call; nothing is cached here.
     */
    public GDConfigSharedPreferences getConfigSP(Context context) {
        return new GDConfigSharedPreferences(context);
    }

    public GDDebugSharedPreferences getDebugSP(Context context) {
        return new GDDebugSharedPreferences(context);
    }

    /**
     * The Context is unused; this returns null before login and after logout.
     */
    public User getUserInfo(Context context) {
        return user;
    }

    public void setUserInfo(User user) {
        this.user = user;
    }

    /**
     * Example: after setRoleInfo("u1", role), getRoleInfo(ctx, "u1") returns role and
     * getRoleInfo(ctx, "u2") returns null.
     */
    public Role getRoleInfo(Context context, String userId) {
        return roles.get(userId);
    }

    public void setRoleInfo(String userId, Role role) {
        if (role == null) {
            roles.remove(userId);
        } else {
            roles.put(userId, role);
        }
    }

    public Server getServer() {
        return server;
    }

    public void setServer(Server server) {
        this.server = server;
    }

    public Activity getResumedActivity() {
        return resumedActivity;
    }

    public void setResumedActivity(Activity resumedActivity) {
        this.resumedActivity = resumedActivity;
    }

    public GamedreamerStartListener getStartListener() {
        return startListener;
    }

    public void setStartListener(GamedreamerStartListener startListener) {
        this.startListener = startListener;
    }

    public GamedreamerLoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(GamedreamerLoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public GamedreamerCheckServerListener getCheckServerListener() {
        return checkServerListener;
    }

    public void setCheckServerListener(GamedreamerCheckServerListener checkServerListener) {
        this.checkServerListener = checkServerListener;
    }

    public GamedreamerMemberListener getMemberListener() {
        return memberListener;
    }

    public void setMemberListener(GamedreamerMemberListener memberListener) {
        this.memberListener = memberListener;
    }

    public GamedreamerPayListener getPayListener() {
        return payListener;
    }

    public void setPayListener(GamedreamerPayListener payListener) {
        this.payListener = payListener;
    }

    public GamedreamerFacebookShareListener getFacebookShareListener() {
        return facebookShareListener;
    }

    public void setFacebookShareListener(GamedreamerFacebookShareListener facebookShareListener) {
        this.facebookShareListener = facebookShareListener;
    }
}
