package com.talririx.beautybest.base;

/**
 * The backend's envelope: {"code":200,"message":"...","data":...}. Only code 200 means success.
 */
public class BaseResponse<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
