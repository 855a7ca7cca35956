/*
 * Abstract RxJava Observer base that leaves onSubscribe and onNext to subclasses and gives them a
 * shared onError and an empty onComplete. onError tests substrings of the throwable's toString in
 * a fixed order, and the first match wins. Most branches show a toast. One branch clears the
 * stored login and opens the login screen, and another opens the shop registration screen using
 * the held context.
 */
package com.talririx.beautybest.helper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talririx.beautybest.manager.UserManager;
import com.talririx.beautybest.mvp.personal.activity.RegisteredShopActivity;
import com.talririx.beautybest.mvp.user.activity.LoginActivity;
import com.talririx.beautybest.utils.ToastUitl;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

public abstract class MyObserver<T> implements Observer<T> {
    protected Context context;
    /**
     * This field is never assigned in this class; a subclass can store here the Disposable it
     * receives in onSubscribe.
     */
    protected Disposable disposable;

    /**
     * The context is used only by onError. The bind-phone branch casts it to Activity, so that
     * branch needs an Activity context.
     */
    public MyObserver(Context context) {
        this.context = context;
    }

    @Override
    public abstract void onSubscribe(Disposable d);

    @Override
    public abstract void onNext(T t);


    @Override
    public void onError(Throwable e) {
        Log.e("Api","------------>onError: "+e.toString());
         // Throwable.toString gives the class name plus the message, so both are searched. For
         // example, a SocketTimeoutException whose message mentions 500 still gets the timeout
         // toast, because that test runs first.
         if(e.toString().contains("SocketTimeoutException")){
            ToastUitl.showLong("连接服务器超时！");
        } else if(e.toString().contains("ConnectException")){
            ToastUitl.showLong("连接服务器失败，请检查您当前的网络状态！");
        }else if(e.toString().contains("UnknownHostException")){
            ToastUitl.showLong("网络连接错误！");
        }else if(e.toString().contains("JsonSyntaxException")){
            ToastUitl.showLong("Json解析错误！");
        }else if((e instanceof IOException) || e.toString().contains("401")){
            // IO errors and 401 are not shown to the user
        }else if(e.toString().contains("403")){
            ToastUitl.showLong("密码错误！");
        }else if(e.toString().contains("404")){
            ToastUitl.showLong("未找到相应的数据！");
        }else if(e.toString().contains("405")){
            ToastUitl.showLong("方法不被允许！");
        }else if(e.toString().contains("429")){
            ToastUitl.showLong("网络请求太频繁！");
        }else if (e.toString().contains("50021")) {
            ToastUitl.showLong(e.getMessage().replace("50021", ""));
        }else if(e.toString().contains("500")){
            ToastUitl.showLong("服务器异常！");
        }else if(e.toString().contains("503")){
            ToastUitl.showLong("请求拒绝！");
        }else if(e.toString().contains("503")){
            ToastUitl.showLong("请求拒绝！");
        }else if(e.toString().contains("504")){
            ToastUitl.showLong("网络错误，请检查当前网络状态！");
        }else if (e instanceof HttpException){
            HttpException httpException = (HttpException) e;
            try {
                ResponseBody body = httpException.response().errorBody();
                // Reading the body with string() consumes it, so the error body can be read only
                // once.
                String jsonText=body.string();
                // 后台返回的错误提示信息在 "message" 字段中
                JSONObject jsonObject = new JSONObject(jsonText);
                String message = jsonObject.getString("message");
                Log.e("Api","------------>message="+message);
                // getString throws JSONException when the key is missing, and the catch below
                // handles that. An empty message shows no toast.
                if(message != null&&!TextUtils.isEmpty(message)){
                    ToastUitl.showShort(message);
                }
            } catch (IOException e1) {
                Log.e("Api","------------>IOException: "+e1.toString());
            } catch (JSONException e1) {
                Log.e("Api","------------>JSONException: "+e1.toString());
            }

        }else if (e.toString().contains("40002")) {
            ToastUitl.showLong(e.getMessage().replace("40002", ""));
            // The stored session is cleared before the login screen opens, so the login screen
            // starts logged out.
            UserManager.getInstance().LoginOut();
            LoginActivity.open(context);
        }else if (e.toString().contains("绑定手机")) {
            ToastUitl.showLong(e.getMessage());
            RegisteredShopActivity.StartActivity((Activity)context,0);
        }else if (!e.toString().contains("unknown version")) {
            ToastUitl.showLong(e.getMessage());
        }
    }

    /**
     * No shared completion work is needed; subclasses can override this.
     */
    @Override
    public void onComplete() {
    }
}
