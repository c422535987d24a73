/*
 * Extends HttpResponseModel with page_size and page_num, passing code, message and data to the
 * parent constructor. The two paging ints are not constructor arguments, so they stay 0 until
 * their setters are called.
 */
package com.evtabex.ruiyu.zss.model;

public class HttpResponseModel2<T> extends HttpResponseModel<T>{
    public int page_size;
    public int page_num;

    public HttpResponseModel2(int code, String message, T data) {
        super(code, message, data);
    }

    public int getPage_num() {
        return page_num;
    }

    public int getPage_size() {
        return page_size;
    }

    public void setPage_num(int page_num) {
        this.page_num = page_num;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }
}
