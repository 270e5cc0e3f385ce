/*
 * Keeps the logged-in user's id, name, password, head, nickname and description under one key each
 * in a store named UserInfo, through a single shared instance. Each getter and setter pair maps to
 * its key through CommonSp's getValue and setValue. setLoginUser writes a whole user after
 * validation and decides whether to replace the stored head by comparing the new id with the one
 * stored before. clearUserInfo sets every key back to an empty string.
 */
package com.sk.im.sp;

import android.content.Context;
import android.text.TextUtils;

import com.sk.im.bean.UserEntity;
import com.sk.im.util.HeadUtil;

/**
 * 用户信息配置文件的操作类
 */
public class UserSp extends CommonSp {
    // 文件名

    private static final String SP_NAME = "UserInfo";

    /** 用户Id */
    public static final String KEY_USER_ID = "user_id";
    
    /** 用户姓名 */
    public static final String KEY_USER_NAME = "user_name";
    
    /** 用户密码 */
    public static final String KEY_USER_PASSWORD = "user_password";

    /** 用户头像 */
    public static final String KEY_USER_HEAD = "user_head";
    
    /** 用户昵称 */
    public static final String KEY_USER_NICK_NAME = "user_nick_name";

    /** 用户描述 */
    public static final String KEY_USER_DESCRIPTION = "user_description";
    
    private static UserSp instance;

    /**
     * Double-checked creation: the Context passed on the first call is the one handed to CommonSp,
     * and contexts passed on later calls are ignored.
     */
    public static final UserSp getInstance(Context context) {
        if (instance == null) {
            synchronized (UserSp.class) {
                if (instance == null) {
                    instance = new UserSp(context);
                }
            }
        }
        return instance;
    }

    private UserSp(Context context) {
        super(context, SP_NAME);
    }

    /**
     * defaultValue is handed to getValue for the case where no id is stored.
     */
    public String getUserId(String defaultValue) {
        return getValue(KEY_USER_ID, defaultValue);
    }

    public void setUserId(String value) {
        setValue(KEY_USER_ID, value);
    }
    
    public String getUserName(String defaultValue) {
        return getValue(KEY_USER_NAME, defaultValue);
    }

    public void setUserName(String value) {
        setValue(KEY_USER_NAME, value);
    }
    
    public String getUserPassword(String defaultValue) {
        return getValue(KEY_USER_PASSWORD, defaultValue);
    }

    public void setUserPassword(String value) {
        setValue(KEY_USER_PASSWORD, value);
    }
    
    public String getUserHead(String defaultValue) {
        return getValue(KEY_USER_HEAD, defaultValue);
    }

    public void setUserHead(String value) {
        setValue(KEY_USER_HEAD, value);
    }
    
    public String getUserNickName(String defaultValue) {
        return getValue(KEY_USER_NICK_NAME, defaultValue);
    }

    public void setUserNickName(String value) {
        setValue(KEY_USER_NICK_NAME, value);
    }
    
    public String getUserDescription(String defaultValue) {
        return getValue(KEY_USER_DESCRIPTION, defaultValue);
    }

    public void setUserDescription(String value) {
        setValue(KEY_USER_DESCRIPTION, value);
    }
    /**
     * 清除用户配置文件
     */
    public void clearUserInfo() {
        // Keys are overwritten with empty strings, not removed.
        setValue(KEY_USER_ID, "");
        setValue(KEY_USER_NAME, "");
        setValue(KEY_USER_PASSWORD, "");
        setValue(KEY_USER_NICK_NAME, "");
        setValue(KEY_USER_HEAD, "");
        setValue(KEY_USER_DESCRIPTION, "");
    }

    /**
     * 保存用户信息到文件
     */
    public boolean setLoginUser(UserEntity userEntity){
        // A null or invalid entity returns false and writes nothing.
        if (userEntity == null || !userEntity.validate()) {
            return false;
        } else {
            // Must be read before setUserId overwrites it; read afterwards, every login would look
            // like the same user as last time.
            String oldId = getUserId("");
            setUserId(userEntity.getUserId());
            setUserName(userEntity.getUserName());
            setUserPassword(userEntity.getUserPassword());
            setUserNickName(userEntity.getUserNickname());
            // 如果是上次相同的用户就不重新刷新头像
            if (userEntity.getUserId().equals(oldId)) {
                // Same user as before: the stored head is kept, and a generated head URL from
                // HeadUtil is stored only when none is stored, so the entity's own head is not
                // saved in this case.
                String id_head = getUserHead("");
                if (TextUtils.isEmpty(id_head)) {
                    userEntity.setUserHead(HeadUtil
                            .getHeadUrl());
                    setUserHead(userEntity.getUserHead());
                }
            } else {
                // New user: the entity's head is used, or a generated URL when it has none, and it
                // is stored; the entity itself is updated as well.
                if (TextUtils.isEmpty(userEntity.getUserHead())) {
                    userEntity.setUserHead(HeadUtil
                            .getHeadUrl());
                }
                setUserHead(userEntity.getUserHead());
            }
            // The description is written after the head branch, whichever branch ran.
            setUserDescription(userEntity.getUserDescription());
            return true;
        }
    }

    
}
