/*
 * Lazily created singleton holding the signed-in user's session. Simple values live in
 * SharedPreferences under fixed string keys, and the full UserInfo record is kept through
 * DbManager. Each getter and setter pair maps to one key, so renaming a key string loses values
 * saved under the old one. getUserInfo looks the record up by the stored "id" value, so setUserId
 * must hold the matching id. LoginOut deletes the record, empties the token and zeroes both ids,
 * after which isLogin returns false.
 */
package com.talririx.beautybest.manager;

import com.talririx.beautybest.mvp.model.entity.UserInfo;
import com.talririx.beautybest.utils.SharedPreferencesUtil;

public class UserManager {

    /**
     * volatile makes sure the double-checked locking in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile UserManager instance;

    public static UserManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check, made under the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (UserManager.class) {
                if (instance == null) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    private UserManager() {
    }

    public void save(UserInfo userInfo) {
        DbManager.getInstance().insert(userInfo);
    }

    public UserInfo getUserInfo() {
        // The lookup is keyed by the lowercase "id" preference, not "ID"; after LoginOut that id
        // is 0.
        UserInfo info = DbManager.getInstance().getQueryById(getUserId(), UserInfo.class);
        return info;
    }

    /**
     * 删除用户信息
     */
    public void deleteInfo() {
        DbManager.getInstance().delete(UserInfo.class);
    }

    public boolean isLogin() {
        // Returns true only for a non-empty token. A null token fails the first test, because
        // "".equals(null) is false, and then fails the null test, so it yields false.
        return !"".equals(getUserToken()) && getUserToken() != null;
    }

    public long getAdTime() {
        long alert_time = SharedPreferencesUtil.queryLongValue("alert_time");
        return alert_time;
    }

    public void setAdTime(long time) {
        SharedPreferencesUtil.keepShared("alert_time", time);
    }

    /**
     * "ID" and "id" are separate keys. This pair is independent of getUserId and setUserId, and
     * LoginOut sets both to 0.
     */
    public long getId() {
        long id = SharedPreferencesUtil.queryLongValue("ID");
        return id;
    }

    public void setId(long id) {
        SharedPreferencesUtil.keepShared("ID", id);
    }

    public long getUserId() {
        long id = SharedPreferencesUtil.queryLongValue("id");
        return id;
    }

    public void setUserId(long id) {
        SharedPreferencesUtil.keepShared("id", id);
    }

    public int getAlreadyBuy() {
        int id = SharedPreferencesUtil.queryIntValue("already_buy");
        return id;
    }

    public void setAlreadyBuy(int id) {
        SharedPreferencesUtil.keepShared("already_buy", id);
    }

    public int getShowRulesDialog() {
        int id = SharedPreferencesUtil.queryIntValue("rules_dialog");
        return id;
    }

    public void setShowRulesDialog(int id) {
        SharedPreferencesUtil.keepShared("rules_dialog", id);
    }

    public int getShowEnter() {
        int id = SharedPreferencesUtil.queryIntValue("show_enter");
        return id;
    }

    public void setShowEnter(int id) {
        SharedPreferencesUtil.keepShared("show_enter", id);
    }

    /**
     * isLogin reads this value; LoginOut writes an empty string here instead of removing the key.
     */
    public String getUserToken() {
        String token = SharedPreferencesUtil.queryValue("token");
        return token;
    }

    public void setUserToken(String token) {
        SharedPreferencesUtil.keepShared("token", token);
    }

    public String getRefreshToken() {
        String token = SharedPreferencesUtil.queryValue("refresh_token");
        return token;
    }

    public void setRefreshToken(String token) {
        SharedPreferencesUtil.keepShared("refresh_token", token);
    }

    public String getNickname() {
        String token = SharedPreferencesUtil.queryValue("name");
        return token;
    }

    public void setNickname(String nickname) {
        SharedPreferencesUtil.keepShared("name", nickname);
    }

    public String getUserType() {
        String userType = SharedPreferencesUtil.queryValue("user_type");
        return userType;
    }

    public void setUserType(String userType) {
        SharedPreferencesUtil.keepShared("user_type", userType);
    }

    public String getUserTypeName() {
        String userType = SharedPreferencesUtil.queryValue("user_type_name");
        return userType;
    }

    public void setUserTypeName(String userTypeName) {
        SharedPreferencesUtil.keepShared("user_type_name", userTypeName);
    }

    public String getAvatar() {
        String avatar = SharedPreferencesUtil.queryValue("avatar");
        return avatar;
    }

    public void setAvatar(String Avatar) {
        SharedPreferencesUtil.keepShared("avatar", Avatar);
    }

    public String getPhone() {
        String phone = SharedPreferencesUtil.queryValue("phone");
        return phone;
    }

    public void setPhone(String loginUsername) {
        SharedPreferencesUtil.keepShared("phone", loginUsername);
    }

    /**
     * Each call goes through getInstance, which returns this same object. Only the record, the
     * token and the two ids are reset. The refresh token, nickname, avatar, phone, user type and
     * flag keys keep their old values.
     */
    public void LoginOut() {
        UserManager.getInstance().deleteInfo();
        UserManager.getInstance().setUserToken("");
        UserManager.getInstance().setUserId(0);
        UserManager.getInstance().setId(0);
    }

    /**
     * Stored as a boolean under "isAuthentication"; LoginOut does not reset it.
     */
    public void setIsAuthentication(boolean isAuthentication) {
        SharedPreferencesUtil.keepShared("isAuthentication", isAuthentication);
    }

    public boolean getIsAuthentication() {
        boolean phone = SharedPreferencesUtil.queryBooleanValue("isAuthentication");
        return phone;
    }
}
