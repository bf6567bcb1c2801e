package com.obrano.wand.common.net;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

/**
 * Performs URL query parameter encoding/decoding
 */
public class QueryParams {

    /**
     * Converts a list of pair arrays to a URL-query-parameter string. e.g.
     * {{"a", "b"},{"c","d"}} will be translated to "a=b&c=d".
     */
    public static String encode(String[][] params) {
        List<NameValuePair> encodedParams = new ArrayList<>(params.length);
        for (String[] param : params) {
            encodedParams.add(new BasicNameValuePair(param[0], param[1]));
        }
        return URLEncodedUtils.format(encodedParams, "UTF-8");
    }

    /**
     * Converts a URL-query-parameter string into a map. The key-value pairs
     * in the string have the form "a=b&c=d".
     */
    public static Map<String, String> parse(String params) {
        Map<String, String> outMap = new HashMap<String, String>();
        String[] pairs = params.split("&");
        for (String s : pairs) {
            int idx = s.indexOf('=');
            if (idx >= 0 && idx < s.length()-1) {
                String key = decode(s.substring(0, idx));
                String val = decode(s.substring(idx+1));
                outMap.put(key, val);
            }
        }
        return outMap;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
