package com.example.administrator.daidaiabu.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * JSON与各类数据转换工具
 */
public class JsonHelperUtils {

	/**
	 * 将JSON字符串转成指定的对象
	 * 
	 * @param text 待转的JSON字符串
	 * @param clazz 指定的entity对象的class对象
	 * @return T 返回指定的对象T
	 */
	public static <T> T parseObject(String text, Class<T> clazz) {
		T result = null;
		try {
			if (CommonUtil.notEmpty(text)) {
				result = JSONArray.parseObject(text.trim(), clazz);
			}
		} catch (Exception e) {
		    LogUtils.erro("数据转换出错 exception:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 将JSON字符串装成List集合
	 * 
	 * @param text 待转的JSON字符串
	 * @param clazz 指定的entity对象的class对象
	 * @return List<T> 返回指定的对象集合List<T> (T为泛型)
	 */
	public static <T> List<T> parseList(String text, Class<T> clazz) {
		List<T> result = null;
		try {
			if (CommonUtil.notEmpty(text)) {
				result = JSONArray.parseArray(text.trim(), clazz);
			}
		} catch (Exception e) {
		    LogUtils.erro("数据转换出错 exception:" + e.getMessage());
		}
		return result;
	}
	
	/**
	 * 指定java对象转成JSON字符串
	 * 
	 * @param object 要转换的java对象
	 * @return String 返回转换后的json
	 */
	public static <T> String toJson(T object) {
		try {
			String result = JSONObject.toJSONString(object);
			return result;
		} catch (Exception e) {
		    LogUtils.erro("数据转换出错 exception:" + e.getMessage());
			return "";
		}
	}
}
