package com.talririx.beautybest.mvp.model.entity.personal.address;

import java.util.List;

/**
 * Names of one area level: provinces, or the cities or districts under the ones asked.
 */
public class AreaSelectInfo {

    private List<String> list;

    public List<String> getList() {
        return list;
    }
}
