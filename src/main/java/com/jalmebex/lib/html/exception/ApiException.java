/*
 * Wraps a failed request and chooses a message a user can read from the type of the cause: an HTTP
 * error with its status code, a timeout, a connection or host failure, or anything else.
 */
package com.jalmebex.lib.html.exception;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * A failed request, with a message a user can read.
 */
public class ApiException extends Exception {
    private final String displayMessage;

    public ApiException(Throwable cause) {
        super(cause);
        if (cause instanceof HttpException) {
            // For example, a 404 response gives 服务器错误(404).
            displayMessage = "服务器错误(" + ((HttpException) cause).code() + ")";
        } else if (cause instanceof SocketTimeoutException) {
            displayMessage = "网络连接超时";
        } else if (cause instanceof ConnectException || cause instanceof UnknownHostException) {
            displayMessage = "网络连接失败，请检查网络";
        } else {
            displayMessage = "请求失败";
        }
    }

    public String getDisplayMessage() {
        return displayMessage;
    }

    @Override
    public String toString() {
        // Joins the display text and the cause's own message with a full-width colon.
        return displayMessage + "：" + getCause().getMessage();
    }
}
