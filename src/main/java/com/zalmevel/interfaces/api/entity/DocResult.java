/*
 * Serializable record of one documented interface method: its own id, its module id, a visibility
 * token, the call kind, the interface, and the method with its comma-joined parameter type names.
 */
package com.zalmevel.interfaces.api.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DocResult implements Serializable {
    private Long id;
    private Long moduleId;
    /**
     * An empty token means the doc is public.
     */
    private String token;
    private String interfaceType;
    private String interfaceName;
    private String methodName;
    private String methodParamsType;
}
