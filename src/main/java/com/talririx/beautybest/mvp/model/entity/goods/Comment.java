/*
 * Fixed row for the review list. The avatar, nickname, time and content are set once in the
 * constructor and only read through getters, since the class has no setters.
 */
package com.talririx.beautybest.mvp.model.entity.goods;

/**
 * One review row of the full review list, built from EvaluateInfo.EvaluateList.
 */
public class Comment {

    private String avatar;
    private String nickname;
    private String time;
    private String content;

    public Comment(String avatar, String nickname, String time, String content) {
        this.avatar = avatar;
        this.nickname = nickname;
        this.time = time;
        this.content = content;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTime() {
        return time;
    }

    public String getContent() {
        return content;
    }
}
