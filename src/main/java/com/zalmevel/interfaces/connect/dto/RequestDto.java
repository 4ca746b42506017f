/*
 * Mock-call request parsed from JSON: call kind, target interface and method, group, parameter
 * types and values, proxy host and timeout.
 */
package com.zalmevel.interfaces.connect.dto;

import lombok.Data;

import java.util.Map;

@Data
public class RequestDto {
    private String interfaceType;
    private String interfaceName;
    private String methodName;
    private String group;
    private String methodParamsType;
    private Map[] methodParams;
    private String proxyIp;
    private Integer timeout;
}
