/*
 * Serializable pair of a module's numeric id and its name, as listed by the module service.
 */
package com.zalmevel.interfaces.api.entity;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ModuleResult implements Serializable {
    private Long id;
    private String name;
}
