package com.talririx.beautybest.helper;

import com.talririx.beautybest.base.BaseResponse;
import com.talririx.beautybest.base.IBaseView;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxUtil {

    /**
     * The request runs on the io scheduler and its answer arrives on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Unwraps BaseResponse to its data, with rxSchedulers' threads. A code other than 200 becomes
     * an error whose message is the code followed by the server's message (e.g. "40002登录已过期"),
     * which MyObserver reads. A 200 without data just completes.
     */
    public static <T> ObservableTransformer<BaseResponse<T>, T> aTSchedulers() {
        return new ObservableTransformer<BaseResponse<T>, T>() {
            @Override
            public ObservableSource<T> apply(Observable<BaseResponse<T>> upstream) {
                return upstream.flatMap(new Function<BaseResponse<T>, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(BaseResponse<T> response) {
                        if (response.getCode() != 200) {
                            return Observable.error(new Exception(response.getCode() + response.getMessage()));
                        }
                        if (response.getData() == null) {
                            return Observable.empty();
                        }
                        return Observable.just(response.getData());
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Shows the view's progress dialog from subscription until the call ends or is disposed.
     * Subscribe on the main thread.
     */
    public static <T> ObservableTransformer<T, T> dialogSchedulers(final IBaseView view, final String text) {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showProgressDialog(text);
                    }
                }).doFinally(new Action() {
                    @Override
                    public void run() {
                        view.dimissProgressDialog();
                    }
                });
            }
        };
    }
}
