/*
 * Forest client that posts a user as JSON to the OA system's addUser endpoint, returning nothing.
 */
package com.melritra.hiveboot.api;

import com.dtflys.forest.annotation.JSONBody;
import com.dtflys.forest.annotation.Post;
import com.melritra.hiveboot.dto.OaUserDTO;

public interface OaApi {

    @Post("#{domain.oa-api}/system/addUser")
    void addUser(@JSONBody OaUserDTO oaUserDTO);

}
