package com.talririx.beautybest.mvp.model.entity.goods;

/**
 * A payment choice in the pay sheet: its name, icon resource and whether it is picked.
 */
public class WriteOrderPayEntity {

    private String title;
    private int res;
    private boolean checked;

    public WriteOrderPayEntity(String title, int res, boolean checked) {
        this.title = title;
        this.res = res;
        this.checked = checked;
    }

    public String getTitle() {
        return title;
    }

    public int getRes() {
        return res;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
