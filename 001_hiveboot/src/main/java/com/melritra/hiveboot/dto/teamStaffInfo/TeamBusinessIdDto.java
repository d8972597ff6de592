/*
 * Carries either an array of team business ids or a single id; Lombok generates accessors, equals,
 * hashCode, a builder and both constructors.
 */
package com.melritra.hiveboot.dto.teamStaffInfo;

import io.swagger.annotations.ApiModel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Builder
@AllArgsConstructor
@NoArgsConstructor
@Data
@ApiModel
public class TeamBusinessIdDto {

    private Integer[] teamBusinessIds;

    private Integer teamBusinessId;
}
