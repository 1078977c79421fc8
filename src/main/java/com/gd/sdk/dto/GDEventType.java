/*
 * Holds string constants for analytics event names and parameter keys. GDFirebaseAnalytics uses
 * ROLE_ID, ROLE_NAME, ROLE_LEVEL and SERVER_CODE as Bundle keys, and uses GD_EVENT_PARAM_KEY to
 * suffix event names.
 */
package com.gd.sdk.dto;

public class GDEventType {
    //玩家等级达成
    public static final String GD_EVENT_LEVEL_ACHIEVED = "af_level_achieved";
    /**
     * GDFirebaseAnalytics.sendEvent appends this key's map value to the event name, so
     * GD_EVENT_LEVEL_ACHIEVED with af_key 10 is logged as "af_level_achieved_10".
     */
    public static final String GD_EVENT_PARAM_KEY = "af_key";
    //开始下载数据
    public static final String GD_EVENT_START_DOWNLOAD_SRC = "start_download_src";
    //结束下载数据
    public static final String GD_EVENT_FINISH_DOWNLOAD_SRC = "finish_download_src";
    //游玩天数
    public static final String GD_EVENT_ACTIVE_DAY = "active_days";
    //VIP等级
    public static final String GD_EVENT_VIP_LEVEL = "vip_level";
    //開始遊戲
    public static final String GD_EVENT_START_GAME = "start_game";
    //新增角色
    public static final String GD_EVENT_CREATE_ROLE = "create_role";
    //儲存角色
    public static final String GD_EVENT_SAVE_ROLE = "save_role";
    //進入支付
    public static final String GD_EVENT_ENTER_PAYMENT = "enter_payment";
    public static final String GD_EVENT_SHARE = "share";
    //關卡開始
    public static final String GD_EVENT_TUTORIAL_BEGIN = "tutorial_begin";
    //關卡完成
    public static final String GD_EVENT_TUTORIAL_COMPLETE = "tutorial_complete";
    //出生
    public static final String GD_EVENT_FIRST_OPEN = "gd_first_open";

    public static final String GD_EVENT_TUTORIAL_COMPLETION = "af_tutorial_completion";

    public static final String GD_EVENT_CHILD_REG_PHONE = "gd_child_reg_phone";
    public static final String GD_EVENT_CHILD_REG_EMAIL = "gd_child_reg_email";


    /**
     * These are parameter keys, not event names; they become Bundle keys next to the event.
     */
    public static final String USER_ID = "userid";
    public static final String ROLE_NAME = "rolename";
    public static final String ROLE_ID = "roleid";
    public static final String ROLE_LEVEL = "rolelevel";
    public static final String SERVER_CODE = "servercode";
    public static final String SERVER_NAME = "servername";
}
