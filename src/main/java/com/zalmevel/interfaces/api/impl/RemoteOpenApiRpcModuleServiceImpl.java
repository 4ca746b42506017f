/*
 * Dubbo-exported catalogue of annotated service methods, plus a pass-through for mock calls. The
 * first lookup scans the interfaces of every Spring bean and caches the resulting docs and
 * modules. Each later query filters the cached docs by token, and a module is shown only while at
 * least one visible doc points at it. The overloads without a token pass null, so they see only
 * public docs. mock hands the parsed request straight to Connect.
 */
package com.zalmevel.interfaces.api.impl;

import com.alibaba.fastjson.JSON;
import com.zalmevel.interfaces.annotation.Interfaces;
import com.zalmevel.interfaces.api.RemoteOpenApiRpcModuleService;
import com.zalmevel.interfaces.api.entity.DocResult;
import com.zalmevel.interfaces.api.entity.ModuleResult;
import com.zalmevel.interfaces.connect.Connect;
import com.zalmevel.interfaces.connect.constants.GlobalConstants;
import com.zalmevel.interfaces.connect.dto.RequestDto;
import lombok.SneakyThrows;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.util.ClassUtils;

import java.lang.reflect.Method;
import java.util.*;
import java.util.stream.Collectors;

@DubboService
public class RemoteOpenApiRpcModuleServiceImpl implements RemoteOpenApiRpcModuleService {
    @Autowired
    private ApplicationContext context;

    private final List<ModuleResult> modules = new ArrayList<>();
    private final List<DocResult> docs = new ArrayList<>();

    @Override
    public List<ModuleResult> getModules() {
        return getModules(null);
    }

    @Override
    public List<ModuleResult> getModules(String token) {
        List<DocResult> seen = docs(token);
        // A module with no doc visible to this token is dropped, so a module whose docs all carry
        // token "t" is hidden from token "x".
        return modules.stream().filter(m -> seen.stream().anyMatch(d -> d.getModuleId().equals(m.getId()))).collect(Collectors.toList());
    }

    @Override
    public List<DocResult> getDocs(Long moduleId) {
        return getDocs(moduleId, null);
    }

    @Override
    public List<DocResult> getDocs(Long moduleId, String token) {
        return docs(token).stream().filter(d -> d.getModuleId().equals(moduleId)).collect(Collectors.toList());
    }

    @Override
    public DocResult getDoc(Long docId) {
        return getDoc(docId, null);
    }

    @Override
    public DocResult getDoc(Long docId, String token) {
        return docs(token).stream().filter(d -> d.getId().equals(docId)).findFirst().orElse(null);
    }

    @Override
    @SneakyThrows
    public Object mock(String request) {
        // The request JSON is mapped onto RequestDto and Connect makes the call; checked
        // exceptions pass out undeclared through @SneakyThrows.
        return new Connect().template(JSON.parseObject(request, RequestDto.class));
    }

    // 有 token 的接口只对同一 token 可见，首次调用时扫描
    private synchronized List<DocResult> docs(String token) {
        // The synchronized lock stops two first callers from scanning at once; if the scan finds
        // nothing, docs stays empty and the next call scans again.
        if (docs.isEmpty()) {
            scan();
        }
        // A null token matches only public docs, because equals(null) is false.
        return docs.stream().filter(d -> d.getToken().isEmpty() || d.getToken().equals(token)).collect(Collectors.toList());
    }

    // 方法上的 @Interfaces 优先
    private void scan() {
        // Linked collections keep discovery order, so ids follow bean order; an interface
        // implemented by several beans is scanned only once.
        Set<Class<?>> faces = new LinkedHashSet<>();
        for (Object bean : context.getBeansOfType(Object.class).values()) {
            faces.addAll(ClassUtils.getAllInterfacesForClassAsSet(bean.getClass()));
        }
        Map<String, Long> moduleIds = new LinkedHashMap<>();
        for (Class<?> face : faces) {
            for (Method method : face.getMethods()) {
                // An annotation on the method wins over the one on the interface, so one interface
                // can spread its methods over several modules.
                Interfaces an = method.isAnnotationPresent(Interfaces.class) ? method.getAnnotation(Interfaces.class) : face.getAnnotation(Interfaces.class);
                if (an != null) {
                    // Ids are 1-based and sequential: the doc id is the count before adding plus
                    // one, and computeIfAbsent gives a new module name the next number, so the
                    // first two module names seen get 1 and 2.
                    docs.add(new DocResult(docs.size() + 1L, moduleIds.computeIfAbsent(an.module(), name -> moduleIds.size() + 1L), an.token(), GlobalConstants.RPC,
                            face.getName(), method.getName(), Arrays.stream(method.getParameterTypes()).map(Class::getName).collect(Collectors.joining(","))));
                }
            }
        }
        // Modules come only from names gathered in this scan, in first-seen order.
        moduleIds.forEach((name, id) -> modules.add(new ModuleResult(id, name)));
    }
}
