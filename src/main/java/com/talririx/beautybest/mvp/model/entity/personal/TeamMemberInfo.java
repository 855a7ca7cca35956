/*
 * Holds one team member: an int id, a name, a random_id, an image and an available_stock kept as a
 * String rather than a number, all read through getters.
 */
package com.talririx.beautybest.mvp.model.entity.personal;

public class TeamMemberInfo {

    private int id;
    private String name;
    private String random_id;
    private String available_stock;
    private String img;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getRandom_id() {
        return random_id;
    }

    public String getAvailable_stock() {
        return available_stock;
    }

    public String getImg() {
        return img;
    }
}
