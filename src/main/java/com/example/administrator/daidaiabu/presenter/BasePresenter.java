/*
 * Gives each presenter instance its own insertion-ordered string parameter map.
 */
package com.example.administrator.daidaiabu.presenter;

import java.util.LinkedHashMap;
import java.util.Map;

public class BasePresenter {
    public Map<String, String> mParams = new LinkedHashMap<>();
}
