/*
 * Forest HTTP client whose three calls each post an AddFriendDTO as JSON to a path under the
 * domain.botorange-api host and return the reply as a Resp.
 */
package com.melritra.hiveboot.api;

import com.dtflys.forest.annotation.JSONBody;
import com.dtflys.forest.annotation.Post;
import com.melritra.common.resp.Resp;
import com.melritra.hiveboot.dto.botorange.AddFriendDTO;

public interface BotoRangeApi {

    /**
     * The host is the setting domain.botorange-api (ex-api.botorange.com by default).
     */
    @Post(url = "#{domain.botorange-api}/addFriend/send")
    Resp addFriend(@JSONBody AddFriendDTO dto);

    @Post(url = "#{domain.botorange-api}/addFriend/room/send")
    Resp addFriendRoom(@JSONBody AddFriendDTO dto);

    /**
     * Takes the same payload type as the two calls above; only the target path differs.
     */
    @Post(url = "#{domain.botorange-api}/addFriend/room/sendByWecom")
    Resp addFriendRoomByWeChatId(@JSONBody AddFriendDTO dto);
}
