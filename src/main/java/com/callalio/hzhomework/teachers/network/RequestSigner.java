/*
 * Signs request parameters. buildSignedUrl merges the plain and to-sign maps. buildSignString
 * sorts the keys case-insensitively, joins them as key=value&, appends the secret for the current
 * ApiEnvironment, and takes the lowercase MD5. The hash is added to params as "sign", and only the
 * entries of params are URL-encoded into the query string.
 */
package com.callalio.hzhomework.teachers.network;

import android.annotation.SuppressLint;

import com.callalio.hzhomework.teachers.tools.HexUtils;
import com.callalio.hzhomework.teachers.tools.LogUtils;
import com.callalio.hzhomework.teachers.tools.Md5Utils;
import com.callalio.hzhomewok.basemodule.config.ApiEnvironment;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 生成请求的验签
 */
@SuppressLint("NewApi")
public class RequestSigner {
	
	private String buildSignString(Map<String, String> parameters) {
		//创建一个用于排序的数组
		int len = parameters.size();
		String[] sortedKeys = new String[len];
		int j = 0;
		//放入参数
		for (Map.Entry<String, String> entry : parameters.entrySet()) {
			sortedKeys[j++] = entry.getKey();
		}

		/**
		 * 排序参数
		 */
		Arrays.sort(sortedKeys, String.CASE_INSENSITIVE_ORDER);
		
		StringBuilder sb = new StringBuilder();
		/**
		 * 生成被签名的字符串，格式为 key=value&，末尾拼接密钥
		 */
		for (int i = 0; i < len; i++) {
			String parameterKey = sortedKeys[i];
			// A null value is appended as the text "null".
			sb.append(parameterKey).append("=").append(parameters.get(parameterKey)).append("&");
		}
		sb.append(secretKey());
		// A line break in any value is hashed as the two characters backslash and n.
		String s=sb.toString().replace("\n", "\\n");
		return Md5Utils.md5(s).toLowerCase();
	}
	
	/**
	 * 获取密钥信息，AppSecret
	 * @return AppSecret
	 */
	private String secretKey() {

		String[] arr;
		// Release and PreRelease share one secret, Test has its own, and every other build type
		// uses the last one.
		if (ApiEnvironment.current == ApiEnvironment.BuildType.Release || ApiEnvironment.current == ApiEnvironment.BuildType.PreRelease) {
			//密钥逆序后的十六进制码
			arr = new String[]{"<RELEASE_APP_SECRET_HEX>"};
		} else if(ApiEnvironment.current == ApiEnvironment.BuildType.Test){
			arr = new String[]{"<TEST_APP_SECRET_HEX>"};
		} else {
			arr = new String[]{"<DEV_APP_SECRET_HEX>"};
		}

		//先转字符串
		StringBuilder sb=new StringBuilder();
		for (String s:arr){
			sb.append(s);
		}
		//后转二进制，再转字符串
		byte[] b;
		try {
			b=HexUtils.hexToBytes(sb.toString());
		} catch (NumberFormatException e) {
			// This source tree holds a placeholder, not the key's hex, so requests are signed
			// without a key.
			return "";
		}
		// The bytes become characters in the default charset and are then reversed in place.
		char[] result=new String(b).toCharArray();
		//反转逆置
		for (int i=0;i<result.length/2;i++){
			char o=result[i];
			result[i]=result[result.length-i-1];
			result[result.length-i-1]=o;
		}

		return new String(result);
	}

	/**
	 * 根据URL和需要签名的参数获取生成一个带有签名的URL
	 * @param uri 链接地址
	 * @param params 默认参数
	 * @param paramsToSign 需要签名的参数
	 */
	public String buildSignedUrl(String uri, Map<String, String> params, Map<String, String> paramsToSign) {
		Map<String, String> pm = new HashMap<>();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				pm.put(entry.getKey(), entry.getValue());
			}
		}
		if (paramsToSign != null) {
			for (Map.Entry<String, String> entry : paramsToSign.entrySet()) {
				// paramsToSign is merged after params, so a key present in both is signed with the
				// paramsToSign value while the URL keeps the params value.
				pm.put(entry.getKey(), entry.getValue());
			}
		}

		// 生成签名之后，需要在参数列表之中增加一个参数：sign
		String sign = buildSignString(pm);
		if (params==null){
			params=new HashMap<>();
		}
		// A non-null params map from the caller is modified here, since it gains the sign entry.
		params.put("sign", sign);
		String url = uri+"?";
		// Example: uri "/a" and params {x=1} give "/a?x=1&sign=<hash>" once the trailing & is cut.
		// Because sign is always added, the loop always has at least one entry.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Only values are encoded, using the one-argument URLEncoder.encode with its default
			// encoding; keys are appended as they are.
			url+=entry.getKey()+"="+ URLEncoder.encode(entry.getValue())+"&";
		}
		LogUtils.log("URL", url.substring(0,url.length()-1));
		return url.substring(0,url.length()-1);
	}
}
