package com.zalmevel.interfaces.connect.util;

import cn.hutool.extra.spring.SpringUtil;

import com.alibaba.fastjson.JSONObject;
import com.zalmevel.framework.remote.client.rest.RestRpcClient;

/**
 * Dubbo服务工厂
 */
public class DubboServiceFactory {
    private RestRpcClient restRpcClient;

    private static class SingletonHolder {
        private static DubboServiceFactory INSTANCE = new DubboServiceFactory();
    }
    private DubboServiceFactory () {

    }

    public static DubboServiceFactory getInstance() {
        DubboServiceFactory instance = SingletonHolder.INSTANCE;
        instance.restRpcClient = SpringUtil.getBean(RestRpcClient.class);
        return instance;
    }

    /**
     * Dubbo 调用（不指定服务组）
     * @param interfaceClass 接口类名（全路径）
     * @param methodName 方法名
     * @param invokeParamTyeps 方法参数类型
     * @param invokeParams 方法参数值
     * @return
     */
    public Object genericInvoke(String interfaceClass, String methodName, String[] invokeParamTyeps, Object[] invokeParams, String proxyIp) {
        return genericInvoke(interfaceClass, methodName, null, invokeParamTyeps, invokeParams, proxyIp);
    }

    /**
     * Dubbo 调用
     * @param interfaceClass 接口类名（全路径）
     * @param methodName 方法名
     * @param group 服务组名
     * @param invokeParamTyeps 方法参数类型
     * @param invokeParams 方法参数值
     * @return
     */
    public Object genericInvoke(String interfaceClass, String methodName, String group, String[] invokeParamTyeps, Object[] invokeParams, String proxyIp) {
        return genericInvoke(interfaceClass, methodName, group, invokeParamTyeps, invokeParams, proxyIp, null);
    }

    /**
     * Dubbo 调用
     * @param interfaceClass 接口类名（全路径）
     * @param methodName 方法名
     * @param group 服务组名
     * @param invokeParamTyeps 方法参数类型
     * @param invokeParams 方法参数值
     * @param timeout 超时时间（当前未使用）
     * @return
     */
    public Object genericInvoke(String interfaceClass, String methodName, String group, String[] invokeParamTyeps, Object[] invokeParams, String proxyIp, Integer timeout) {
        JSONObject json = new JSONObject();
        json.put("group",group);
        json.put("methodName",methodName);
        json.put("serviceName",interfaceClass);
        json.put("restArguments",invokeParams);
        json.put("restParameterTypes",invokeParamTyeps);
        json.put("proxyIp",proxyIp);
        return restRpcClient.doInvoke(json.toJSONString());
    }
}
