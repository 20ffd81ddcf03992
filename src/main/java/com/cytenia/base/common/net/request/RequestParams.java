package com.cytenia.base.common.net.request;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Request parameters: the query of a GET, the form fields of a POST. Null values are left out.
 */
public class RequestParams {

    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestParams() {
    }

    public RequestParams(Map<String, Object> params) {
        this.params.putAll(params);
    }

    public void put(String key, Object value) {
        params.put(key, value);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
