/*
 * Executes one call described by a RequestDto and returns its raw result. Declared parameter types
 * come from a comma-separated string. For rpc, each parameter becomes a typed argument to a
 * generic Dubbo call through the shared factory. For rest, all parameter maps merge into one map,
 * sent as a GET form or a POST JSON body. Other interface types or methods return null.
 */
package com.zalmevel.interfaces.connect;

import com.alibaba.fastjson.JSON;
import com.zalmevel.common.util.http.WeaHttpUtil;
import com.zalmevel.interfaces.connect.constants.GlobalConstants;
import com.zalmevel.interfaces.connect.dto.RequestDto;
import com.zalmevel.interfaces.connect.util.DubboServiceFactory;
import com.zalmevel.interfaces.connect.util.ParamTypeUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.springframework.util.StringUtils;

public class Connect {

    public Object template(RequestDto dto) throws Exception{
        Map[] methodParams = dto.getMethodParams();
        String methodTypes = dto.getMethodParamsType();
        // A null or empty type string yields zero types, so no parameter maps are read.
        String[] methodParamsType = ParamTypeUtil.transParamTypes(StringUtils.isEmpty(methodTypes) ? new String[0] : methodTypes.split(","));

        Object result = null;
        int len = methodParamsType.length;
        if (GlobalConstants.RPC.equals(dto.getInterfaceType())) {
            Object[] invokeParams = new Object[len];
            if (len == 0) {
                invokeParams = new Object[0];
            }
            for (int i = 0; i < len; i++) {
                // methodParams needs at least as many maps as there are types, and only each map's
                // first value is used.
                invokeParams[i] = ParamTypeUtil.transParamValue(ParamTypeUtil.getFirstValue(methodParams[i]), methodParamsType[i]);
            }
            DubboServiceFactory dubbo = DubboServiceFactory.getInstance();
            result = dubbo.genericInvoke(dto.getInterfaceName(), dto.getMethodName(), dto.getGroup(), methodParamsType, invokeParams, dto.getProxyIp(), dto.getTimeout());
        } else if(GlobalConstants.REST.equals(dto.getInterfaceType())) {
            Map<String, Object> map = new HashMap<>();

            for (int i = 0; i < len; i++) {
                String type = methodParamsType[i];
                Iterator<Map.Entry> entryKeyIterator = methodParams[i].entrySet().iterator();
                while (entryKeyIterator.hasNext()) {
                    Map.Entry entry = entryKeyIterator.next();
                    // A key repeated across maps keeps the later map's value, and each value is
                    // converted with its own map's type.
                    map.put((String)entry.getKey(), ParamTypeUtil.transParamValue(entry.getValue(), type));
                }
            }
            if (GlobalConstants.GET.equals(dto.getMethodName())) {
                result = WeaHttpUtil.createGet(dto.getInterfaceName()).form(map).execute().body();
            } else if (GlobalConstants.POST.equals(dto.getMethodName())) {
                result = WeaHttpUtil.createPost(dto.getInterfaceName()).body(JSON.toJSONString(map)).execute().body();
            }
        }
        return result;
    }
}
