// 替身：代替框架方的 RestRpcClient，不经 RPC 网关，自己做 Dubbo 泛化调用
package com.zalmevel.framework.remote.client.rest;

import com.alibaba.fastjson.JSONObject;
import org.apache.dubbo.config.ReferenceConfig;
import org.apache.dubbo.config.utils.SimpleReferenceCache;
import org.apache.dubbo.rpc.service.GenericService;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class RestRpcClient {
    @Value("${rest.rpc.url}")
    private String url;

    public Object doInvoke(String json) {
        JSONObject request = JSONObject.parseObject(json);
        ReferenceConfig<GenericService> reference = new ReferenceConfig<>();
        reference.setInterface(request.getString("serviceName"));
        reference.setGeneric("true");
        reference.setGroup(request.getString("group"));
        String ip = request.getString("proxyIp");
        reference.setUrl(ip == null || ip.isEmpty() ? url : url.replaceFirst("//[^:/]+", "//" + ip));
        return SimpleReferenceCache.getCache(reference.getUrl()).get(reference).$invoke(request.getString("methodName"),
                request.getObject("restParameterTypes", String[].class), request.getObject("restArguments", Object[].class));
    }
}
