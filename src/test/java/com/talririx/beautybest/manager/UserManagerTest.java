/*
 * Walks UserManager through one login cycle. Setting a token switches isLogin on. A saved UserInfo
 * can then be read back once its random_id is set as the user id. LoginOut clears the token,
 * resets the id to 0 and leaves getUserInfo null.
 */
package com.talririx.beautybest.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.talririx.beautybest.mvp.model.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    @Test
    public void loginStateLivesInPreferencesAndTheUserRowInTheDatabase() {
        UserManager users = UserManager.getInstance();
        // Each Robolectric test gets a fresh application, so the manager starts out logged out.
        assertFalse(users.isLogin());
        users.setUserToken("abc");
        assertTrue(users.isLogin());

        // Gson maps the JSON keys onto UserInfo's fields by name, so random_id becomes the id that
        // is used below.
        UserInfo info = new Gson().fromJson("{\"random_id\":4711,\"name\":\"小美\"}", UserInfo.class);
        users.save(info);
        users.setUserId(info.getRandom_id());
        assertEquals("小美", users.getUserInfo().getName());

        users.LoginOut();
        assertFalse(users.isLogin());
        // After logout the id reads 0, not the 4711 saved earlier.
        assertEquals(0, users.getUserId());
        assertNull(users.getUserInfo());
    }
}
