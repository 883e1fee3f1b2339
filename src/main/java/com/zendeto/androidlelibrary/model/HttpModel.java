package com.zendeto.androidlelibrary.model;

/**
 * The outcome of one server call: its url, HTTP status, body text, or the exception that ended it.
 */
public class HttpModel {
    private String url;
    private int statusCode;
    private String response;
    private Exception exception;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public Exception getException() {
        return exception;
    }

    public void setException(Exception exception) {
        this.exception = exception;
    }
}
