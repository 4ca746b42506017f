// 替身：代替框架方的 HTTP 工具库，方法均来自 hutool 的 HttpUtil
package com.zalmevel.common.util.http;

import cn.hutool.http.HttpUtil;

public class WeaHttpUtil extends HttpUtil {
}
