package com.zalmevel.interfaces.api;

import com.zalmevel.interfaces.annotation.Interfaces;
import com.zalmevel.interfaces.api.entity.DocResult;
import com.zalmevel.interfaces.api.entity.ModuleResult;

import java.util.List;

@Interfaces(module = "interfaces")
public interface RemoteOpenApiRpcModuleService {
    /**
     * 获取模块列表
     */
    List<ModuleResult> getModules();

    /**
     * 获取模块列表
     * @param token
     */
    List<ModuleResult> getModules(String token);

    /**
     * 获取模块下的接口列表
     * @param moduleId
     */
    List<DocResult> getDocs(Long moduleId);

    /**
     * 获取模块下的接口列表
     * @param moduleId
     * @param token
     */
    List<DocResult> getDocs(Long moduleId, String token);

    /**
     * 获取接口详情
     * @param docId
     */
    DocResult getDoc(Long docId);

    /**
     * 获取接口详情
     * @param docId
     * @param token
     */
    DocResult getDoc(Long docId, String token);

    /**
     * 模拟接口调用
     * @param request
     */
    Object mock(String request);
}
