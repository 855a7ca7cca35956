/*
 * Checks the two halves of the network layer against the running backend. The first test sends two
 * requests through RxUtil.aTSchedulers: one that succeeds, and one that fails because the token is
 * empty. Each callback writes into a shared array slot, and Screens.waitFor polls until both slots
 * are filled. The second test first lets a request fail on an expired token. It then calls
 * MyObserver.onError directly with made-up exceptions to check which toast text each one produces.
 */
package com.talririx.beautybest.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talririx.beautybest.Screens;
import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.main.activity.MainActivity;
import com.talririx.beautybest.mvp.model.entity.main.MainInfo;
import com.talririx.beautybest.mvp.model.entity.shoppingcart.ShoppingCartInfoRealease;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.network.NetClient;

import io.reactivex.disposables.Disposable;

import java.net.SocketTimeoutException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The network layer's rules: aTSchedulers unwraps answers, MyObserver maps errors to toasts and a new login. */
@RunWith(RobolectricTestRunner.class)
public class MyObserverTest {

    @Test
    public void aTSchedulersUnwrapsOkAndTurnsOtherCodesIntoErrors() {
        // The activity is only built, not set up; it serves as the Context that MyObserver uses
        // for toasts and for starting activities.
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        // Slot 0 takes the getMain answer and slot 1 the cart answer or its error. An array is
        // used because the anonymous observers can only capture effectively final locals.
        final Object[] got = new Object[2];
        NetClient.getInstance(activity).getNetApi().getMain().compose(RxUtil.<MainInfo>aTSchedulers())
                .subscribe(new MyObserver<MainInfo>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(MainInfo info) {
                        got[0] = info;
                    }
                });
        // With an empty token the cart request is answered with a non-OK code. aTSchedulers turns
        // that into an error whose message begins with 40002, as the last assertion checks.
        UserManager.getInstance().setUserToken("");
        NetClient.getInstance(activity).getNetApi().getShopCartInfo().compose(RxUtil.<ShoppingCartInfoRealease>aTSchedulers())
                .subscribe(new MyObserver<ShoppingCartInfoRealease>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShoppingCartInfoRealease info) {
                        got[1] = info;
                    }

                    // Overriding onError keeps MyObserver's own error handling from running, so
                    // the failure is only recorded and no login screen is opened.
                    @Override
                    public void onError(Throwable e) {
                        got[1] = e;
                    }
                });
        // Both requests complete asynchronously; the test fails if either slot is still empty
        // after 10000 ms.
        assertTrue(Screens.waitFor(() -> got[0] != null && got[1] != null, 10000));
        assertTrue(got[0] instanceof MainInfo);
        assertTrue(((MainInfo) got[0]).getBanner().size() > 0);
        assertTrue(got[1] instanceof Exception);
        assertTrue(((Exception) got[1]).getMessage().startsWith("40002"));
    }

    @Test
    public void expiredTokenLogsOutAndOpensLoginWhileOtherErrorsOnlyToast() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).get();
        // A token the server rejects makes MyObserver log the user out and start LoginActivity
        // instead of showing the raw code.
        UserManager.getInstance().setUserToken("expired");
        NetClient.getInstance(activity).getNetApi().getShopCartInfo().compose(RxUtil.<ShoppingCartInfoRealease>aTSchedulers())
                .subscribe(new MyObserver<ShoppingCartInfoRealease>(activity) {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ShoppingCartInfoRealease info) {
                    }
                });
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, so this loop
        // consumes the login intent.
        assertTrue(Screens.waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null, 10000));
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertFalse(UserManager.getInstance().isLogin());
        // The expired-token path must not surface the numeric 40002 code in a toast.
        assertFalse(ShadowToast.getTextOfLatestToast().contains("40002"));

        MyObserver<BaseResponse> observer = new MyObserver<BaseResponse>(activity) {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(BaseResponse response) {
            }
        };
        // Calling onError directly checks the mapping without any network. A
        // SocketTimeoutException shows a fixed timeout text. A message that starts with a numeric
        // code shows only the words after it, so "50021库存不足" becomes "库存不足".
        observer.onError(new SocketTimeoutException("timeout"));
        assertEquals("连接服务器超时！", ShadowToast.getTextOfLatestToast());
        observer.onError(new Exception("50021库存不足"));
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // The login intent was already consumed above, so null here means neither of these two
        // errors started an activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
